package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;

/**
 * Places the filter's state at an externally given position.
 */
public interface PositionInput {

    /**
     * @param uncertainty radius in metres around the position
     */
    void resetPosition(SLCoordinate3D position, double uncertainty) throws SLIndoorLocationException;
}
