/*
 * Registers a listener that records enter and leave events as strings, adds one circle of radius
 * 10 m and feeds it positions due north of the centre. The manager delivers events through a
 * Handler on the main looper, so the test idles that looper before each check. The first check
 * covers one enter and no leave; the second covers a leave caused only by a change of floor.
 */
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
import java.util.Arrays;
import java.util.List;

/**
 * The rules under geofencing's enter and leave (a plain crossing goes through the location service
 * in SLIndoorLocationServiceTest): the hysteresis band past the radius is not a leave, another
 * floor is.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofencingManagerTest {

    // About 1.11 m of latitude per 0.00001 degree.
    private static SLCoordinate3D north(double metres, int floor) {
        // At 111195 m per degree, 5 m north is about 0.000045 degrees; longitude stays fixed, so
        // every distance is purely north to south.
        return new SLCoordinate3D(35.0 + metres / 111195.0, 139.0, new FloorNr(floor));
    }

    @Test
    public void theBandPastTheRadiusKeepsInsideAndAnotherFloorLeaves() {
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
        manager.updateLocation(north(5, 1));    // enter
        // 11 m is 1 m past the 10 m radius but within the 2 m band, so no leave is raised.
        manager.updateLocation(north(11, 1));   // in the band: no leave
        shadowOf(Looper.getMainLooper()).idle();
        // Only one event after two updates, because the band kept the second position inside.
        assertEquals(Arrays.asList("enter shop"), events);

        // 5 m is well inside the radius, so this leave comes from the floor change alone.
        manager.updateLocation(north(5, 2));    // same spot on another floor: leave
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("enter shop", "leave shop"), events);
    }
}
