package com.galtanor.slutilities.geofencing.interfaces;

import com.galtanor.slutilities.geofencing.geometries.SLGeometryId;

/**
 * An area that geofencing reports entering and leaving.
 */
public interface SLGeometry {

    /**
     * @return the ID of this geometry
     */
    SLGeometryId getGeometryId();

    /**
     * @param amount distance in metres beyond the border that counts as neither inside nor
     *            outside, so that a position near the border does not flicker between the two
     */
    void setHysteresis(double amount);
}
