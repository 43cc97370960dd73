package com.galtanor.obfuscated;

import android.os.Handler;

import com.galtanor.slutilities.geofencing.interfaces.SLGeofencing;
import com.galtanor.slutilities.geofencing.interfaces.SLGeofencingListener;
import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;
import com.galtanor.slutilities.type.SLCoordinate3D;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The geofencing manager: holds the watched geometries and, on every location update, reports
 * entering a geometry (position inside) and leaving it (position outside its hysteresis band) once
 * per transition to the listeners, on the thread of the given Handler. Only geometries that can
 * test a position ({@link GeofenceShape}) take part.
 */
public class LocationListener2 implements SLGeofencing {

    private final Handler handler;
    private final List<SLGeometry> geometries = new CopyOnWriteArrayList<>();
    private final List<SLGeofencingListener> listeners = new CopyOnWriteArrayList<>();

    public LocationListener2(Handler handler) {
        this.handler = handler;
    }

    public void addListener(SLGeofencingListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SLGeofencingListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addGeometry(SLGeometry geometry) {
        if (!geometries.contains(geometry)) {
            geometries.add(geometry);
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
        geometries.removeAll(geometryList);
    }

    @Override
    public void clearGeometryList() {
        geometries.clear();
    }

    /**
     * Tests every watched geometry against the new position.
     */
    public void updateLocation(SLCoordinate3D location) {
        if (location == null) {
            return;
        }
        for (SLGeometry geometry : geometries) {
            if (!(geometry instanceof GeofenceShape)) {
                continue;
            }
            GeofenceShape shape = (GeofenceShape) geometry;
            if (shape.isInside(location) && !shape.hasEntered()) {
                shape.markEntered();
                notifyEntered(shape);
            } else if (shape.isOutside(location) && !shape.hasLeft()) {
                shape.markLeft();
                notifyLeft(shape);
            }
        }
    }

    private void notifyEntered(final SLGeometry geometry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SLGeofencingListener listener : listeners) {
                    listener.didEnterGeometry(geometry);
                }
            }
        });
    }

    private void notifyLeft(final SLGeometry geometry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SLGeofencingListener listener : listeners) {
                    listener.didLeaveGeometry(geometry);
                }
            }
        });
    }
}
