package com.galtanor.slutilities.geofencing.interfaces;

/**
 * Receives the entering and leaving of the geometries watched by {@link SLGeofencing}.
 */
public interface SLGeofencingListener {

    /**
     * @param geometry the geometry the position has entered
     */
    void didEnterGeometry(SLGeometry geometry);

    /**
     * @param geometry the geometry the position has left
     */
    void didLeaveGeometry(SLGeometry geometry);
}
