package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.MapPosEstimate;

/**
 * Source of map position estimates keyed by a move value.
 */
public interface PointProvider {

    MapPosEstimate pointAt(double move);
}
