/*
 * Adds and removes watched geometries one at a time or as a list, and clearGeometryList empties
 * them all.
 */
package com.galtanor.slutilities.geofencing.interfaces;

import java.util.List;

/**
 * The geometries that geofencing watches; entering and leaving them is reported to the
 * {@link SLGeofencingListener}s.
 */
public interface SLGeofencing {

    void addGeometry(SLGeometry geometry);

    void addGeometry(List<SLGeometry> geometries);

    void removeGeometry(SLGeometry geometry);

    void removeGeometry(List<SLGeometry> geometries);

    void clearGeometryList();
}
