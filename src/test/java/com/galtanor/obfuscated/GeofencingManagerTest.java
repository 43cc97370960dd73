package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.galtanor.slutilities.geofencing.geometries.SLCircle;
import com.galtanor.slutilities.geofencing.geometries.SLGeometryId;
import com.galtanor.slutilities.geofencing.interfaces.SLGeofencingListener;
import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.GeoCoordinate2D;
import com.galtanor.slutilities.type.Point2D;
import com.galtanor.slutilities.type.SLCoordinate3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The geofencing manager reports entering and leaving a watched geometry once per crossing.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofencingManagerTest {

    private static final SLCoordinate3D CENTER = new SLCoordinate3D(35.6696, 139.7640, new FloorNr(1));

    private final List<String> events = new ArrayList<>();
    private final LocationListener2 manager = new LocationListener2(new Handler(Looper.getMainLooper()));

    /** A position x metres east of the centre. */
    private static SLCoordinate3D east(double x, int floor) {
        GeoCoordinate2D p = GeometryUtils.unproject(new Point2D(x, 0), CENTER, 0, 1);
        return new SLCoordinate3D(p, new FloorNr(floor));
    }

    private void walk(double... xs) {
        for (double x : xs) {
            manager.updateLocation(east(x, 1));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCircleGivesOneEnterAndOneLeaveAcrossItsBorderBand() {
        manager.addListener(new SLGeofencingListener() {
            @Override
            public void didEnterGeometry(SLGeometry geometry) {
                events.add("enter " + geometry.getGeometryId());
            }

            @Override
            public void didLeaveGeometry(SLGeometry geometry) {
                events.add("leave " + geometry.getGeometryId());
            }
        });
        // radius 8 m, hysteresis 2 m: inside below 8 m, outside beyond 10 m
        SLCircle entrance = new SLCircle(new SLGeometryId("entrance"), CENTER, 8);
        manager.addGeometry(entrance);

        walk(-20, -5, 0, 7, 9, 7.5, 9.5, 12, 9, 30);

        assertEquals(List.of("enter entrance", "leave entrance"), events);

        // the same spot on another floor is outside; a removed geometry is no longer reported
        walk(0);
        manager.updateLocation(east(0, 2));
        manager.removeGeometry(entrance);
        walk(0);
        assertEquals(List.of("enter entrance", "leave entrance", "enter entrance", "leave entrance"), events);
    }
}
