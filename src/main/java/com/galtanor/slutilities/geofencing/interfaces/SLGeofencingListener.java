/*
 * Two callbacks, one per border crossing, each given the geometry that was crossed.
 */
package com.galtanor.slutilities.geofencing.interfaces;

/**
 * Told when the device enters or leaves a watched geometry.
 */
public interface SLGeofencingListener {

    void didEnterGeometry(SLGeometry geometry);

    void didLeaveGeometry(SLGeometry geometry);
}
