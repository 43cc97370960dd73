package com.galtanor.slutilities.geofencing.interfaces;

import java.util.List;

/**
 * Geofencing: the geometries that are watched; entering and leaving them is reported to the
 * {@link SLGeofencingListener}s.
 */
public interface SLGeofencing {

    /**
     * @param geometry geometry to be watched from now on
     */
    void addGeometry(SLGeometry geometry);

    /**
     * @param geometryList geometries to be watched from now on
     */
    void addGeometry(List<SLGeometry> geometryList);

    /**
     * @param geometry geometry that is no longer watched
     */
    void removeGeometry(SLGeometry geometry);

    /**
     * @param geometryList geometries that are no longer watched
     */
    void removeGeometry(List<SLGeometry> geometryList);

    /**
     * Stops watching all geometries.
     */
    void clearGeometryList();
}
