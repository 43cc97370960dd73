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
import com.galtanor.slutilities.type.SLCoordinate3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Geofencing reports one enter and one leave per crossing of a circle, with the hysteresis band
 * and other floors counting as not inside.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofencingManagerTest {

    // About 1.11 m of latitude per 0.00001 degree.
    private static SLCoordinate3D north(double metres, int floor) {
        return new SLCoordinate3D(35.0 + metres / 111195.0, 139.0, new FloorNr(floor));
    }

    @Test
    public void oneEnterAndOneLeavePerCrossing() {
        final List<String> events = new ArrayList<>();
        GeofencingManager manager = new GeofencingManager(new Handler(Looper.getMainLooper()));
        manager.addListener(new SLGeofencingListener() {
            @Override
            public void didEnterGeometry(SLGeometry geometry) {
                events.add("enter " + geometry.getGeometryId().getGeometryId());
            }

            @Override
            public void didLeaveGeometry(SLGeometry geometry) {
                events.add("leave " + geometry.getGeometryId().getGeometryId());
            }
        });
        // Radius 10 m, hysteresis 2 m (the default).
        manager.addGeometry(new SLCircle(new SLGeometryId("shop"), north(0, 1), 10));

        manager.updateLocation(north(30, 1));   // outside from the start: no event
        manager.updateLocation(north(5, 1));    // enter
        manager.updateLocation(north(3, 1));    // still inside
        manager.updateLocation(north(11, 1));   // in the band: neither
        manager.updateLocation(north(5, 1));    // back inside, no new enter
        manager.updateLocation(north(5, 2));    // same spot on another floor: leave
        manager.updateLocation(north(20, 1));   // already left
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList("enter shop", "leave shop"), events);
    }
}
