package com.galtanor.slutilities.geofencing.geometries;

import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;

/**
 * @hide
 * A simple {@link SLGeometry} containing only an ID.
 *
 */
public class SimpleGeometry implements SLGeometry {

    private SLGeometryId geometryId;

    public SimpleGeometry(SLGeometryId geometryId) {
        this.geometryId = geometryId;
    }

    /**
     * @return ID.
     */
    @Override
    public SLGeometryId getGeometryId() {
        return geometryId;
    }

    /**
     * Nothing to do.
     *
     * @param amount
     *            hysteresis (not used).
     */
    @Override
    public void setHysteresis(double amount) {}
}
