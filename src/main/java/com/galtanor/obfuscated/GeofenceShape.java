/*
 * Base geometry with a single entered flag: subclasses decide what counts as inside and outside,
 * and the manager flips the flag with markEntered and markLeft when it reports a crossing. Because
 * isInside and isOutside are separate tests, a position in the band between them changes nothing.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;
import com.galtanor.slutilities.type.SLCoordinate3D;

/**
 * Base of the geofence shapes (circle, parallelogram, rectangle): tells whether a position is
 * inside or outside (with the hysteresis band between) and remembers whether the device was last
 * reported inside, so that each entering and leaving is reported once. A shape starts outside.
 */
public abstract class GeofenceShape implements SLGeometry {

    /**
     * False at construction. hasLeft is simply its negation, so the shape is always in exactly one
     * of the two states.
     */
    private boolean entered;

    public abstract boolean isInside(SLCoordinate3D coordinate);

    public abstract boolean isOutside(SLCoordinate3D coordinate);

    public boolean hasEntered() {
        return entered;
    }

    public boolean hasLeft() {
        return !entered;
    }

    public void markEntered() {
        entered = true;
    }

    public void markLeft() {
        entered = false;
    }
}
