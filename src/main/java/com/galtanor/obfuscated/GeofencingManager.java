/*
 * Checks each location update against the registered shapes and posts enter and leave callbacks to
 * every listener through the handler. The entered flag on each shape is the only crossing state: a
 * callback fires only when that flag flips, so repeated updates on the same side report nothing
 * new. Both lists are copy-on-write, so geometries and listeners may be added or removed from
 * other threads while an update iterates over a snapshot.
 */
package com.galtanor.obfuscated;

import android.os.Handler;

import com.galtanor.slutilities.geofencing.interfaces.SLGeofencing;
import com.galtanor.slutilities.geofencing.interfaces.SLGeofencingListener;
import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;
import com.galtanor.slutilities.type.SLCoordinate3D;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Geofencing: holds the watched geometries and, on each location update, reports entering and
 * leaving them to the listeners, on the handler's thread. A geometry is entered when the location
 * is inside it and left when it is outside it (beyond its hysteresis band), each once per
 * crossing; a new geometry starts as left. Only shapes that can test a location (circles,
 * parallelograms, rectangles) are watched.
 */
public class GeofencingManager implements SLGeofencing {
    private final Handler handler;
    /**
     * Only GeofenceShape instances get in (see addGeometry), so the update loop can call the
     * inside and outside tests directly.
     */
    private final List<GeofenceShape> geometries = new CopyOnWriteArrayList<GeofenceShape>();
    private final List<SLGeofencingListener> listeners = new CopyOnWriteArrayList<SLGeofencingListener>();

    public GeofencingManager(Handler handler) {
        this.handler = handler;
    }

    public void addListener(SLGeofencingListener listener) {
        // Duplicates are ignored, so a listener hears each crossing once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SLGeofencingListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addGeometry(SLGeometry geometry) {
        // Other SLGeometry kinds are dropped without notice, and a shape already present is left
        // untouched, keeping its current entered state.
        if (geometry instanceof GeofenceShape && !geometries.contains(geometry)) {
            GeofenceShape shape = (GeofenceShape) geometry;
            // Reset to left, so a location already inside fires an enter on the next update even
            // if the shape was marked entered before.
            shape.markLeft();
            geometries.add(shape);
        }
    }

    @Override
    public void addGeometry(List<SLGeometry> geometryList) {
        for (SLGeometry geometry : geometryList) {
            addGeometry(geometry);
        }
    }

    @Override
    public void removeGeometry(SLGeometry geometry) {
        geometries.remove(geometry);
    }

    @Override
    public void removeGeometry(List<SLGeometry> geometryList) {
        geometries.removeAll(new ArrayList<SLGeometry>(geometryList));
    }

    @Override
    public void clearGeometryList() {
        geometries.clear();
    }

    /**
     * Tests the location against every geometry and reports the crossings.
     */
    public void updateLocation(SLCoordinate3D location) {
        for (final GeofenceShape shape : geometries) {
            // Inside is tested first, and a shape is marked left only when isOutside holds, so a
            // point in the hysteresis band keeps the flag as it was. Example: an entered shape
            // then sees a point in the band, and neither branch fires; a later point fully outside
            // fires one leave.
            if (shape.isInside(location) && !shape.hasEntered()) {
                shape.markEntered();
                notify(shape, true);
            } else if (shape.isOutside(location) && !shape.hasLeft()) {
                shape.markLeft();
                notify(shape, false);
            }
        }
    }

    /**
     * Posts one Runnable per listener rather than calling it, so callbacks run on the handler's
     * thread in post order, after updateLocation has returned. The geometry and the direction are
     * captured when each Runnable is posted.
     */
    private void notify(final SLGeometry geometry, final boolean entered) {
        for (final SLGeofencingListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (entered) {
                        listener.didEnterGeometry(geometry);
                    } else {
                        listener.didLeaveGeometry(geometry);
                    }
                }
            });
        }
    }
}
