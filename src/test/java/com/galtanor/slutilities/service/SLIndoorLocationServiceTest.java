package com.galtanor.slutilities.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galtanor.obfuscated.GeometryUtils;
import com.galtanor.slutilities.geofencing.geometries.SLCircle;
import com.galtanor.slutilities.geofencing.geometries.SLGeometryId;
import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.Point2D;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLLocationState;
import com.galtanor.slutilities.type.SLMotionType;
import com.galtanor.slutilities.type.SenionLocationSource;
import com.galtanor.stubserver.SdkStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The location service as the app starts it through the service manager, against the SDK stand-in
 * server: map download and load, the cached map, the download error, geofencing on mock-up
 * locations.
 */
@RunWith(RobolectricTestRunner.class)
public class SLIndoorLocationServiceTest {

    private static final String MAP_KEY = "YOUR_SENION_APP_TOKEN";
    private static final String CUSTOMER = "YOUR_SENION_SECURITY_HASH";
    private static final SLCoordinate3D ENTRANCE = new SLCoordinate3D(35.6696, 139.7640, new FloorNr(1));

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private SdkStandInServer server;
    private SLServiceManager manager;
    private ServiceController<SLIndoorLocationService> service;

    private final SLBroadcastReceiver receiver = new SLBroadcastReceiver() {
        @Override
        public void didFinishLoadingManager() {
            events.add("loaded");
        }

        @Override
        public void errorWhileLoadingManager(String error) {
            events.add("error " + error);
        }

        @Override
        public void didEnterGeometry(SLGeometry geometry) {
            events.add("enter " + geometry.getGeometryId());
        }

        @Override
        public void didLeaveGeometry(SLGeometry geometry) {
            events.add("leave " + geometry.getGeometryId());
        }

        @Override
        public void didUpdateHeading(double heading, SLHeadingStatus status) {
        }

        @Override
        public void didUpdateMotionType(SLMotionType motionType) {
        }

        @Override
        public void errorBleNotEnabled() {
        }

        @Override
        public void errorWifiNotEnabled() {
        }
    };

    @Before
    public void startServer() throws Exception {
        server = SdkStandInServer.start(0);
        server.useForSdk();
        manager = new SLServiceManager(app);
        manager.registerReceiver(receiver);
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /** Runs the service the manager asked Android to start. */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(SLIndoorLocationService.class, intent).create().startCommand(0, 1);
    }

    private void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; events: " + events);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsAndLoadsTheMapThenUsesTheCachedOne() throws Exception {
        manager.start(MAP_KEY, CUSTOMER, false);
        runStartedService();
        waitFor("the map", () -> events.contains("loaded"));
        assertEquals(List.of("ginza-six-slnr-1.slr", "ginza-six-slnr-1.bin"), server.maps().served());
        service.destroy();

        // the second start has no server to ask: the stored map is loaded
        server.stop();
        events.clear();
        manager.start(MAP_KEY, CUSTOMER, false);
        runStartedService();
        waitFor("the cached map", () -> events.contains("loaded"));
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void anUnknownMapKeyReportsTheDownloadError() throws Exception {
        manager.start("NO_SUCH_MAP_KEY", CUSTOMER, false);
        runStartedService();
        waitFor("the error", () -> !events.isEmpty());
        assertEquals(List.of("error Error: 10500: Error while downloading radio map info"), events);
        assertTrue(server.maps().served().isEmpty());
    }

    private static SLLocationState east(double metres) {
        return new SLLocationState(new SLCoordinate3D(
                GeometryUtils.unproject(new Point2D(metres, 0), ENTRANCE, 0, 1), new FloorNr(1)),
                3.0, new SenionLocationSource(MAP_KEY));
    }

    @Test
    public void mockupLocationsCrossingAGeometryGiveOneEnterAndOneLeave() throws Exception {
        ArrayList<SLLocationState> walk = new ArrayList<>(List.of(east(-20), east(-2), east(3), east(25)));
        manager.startMockupLocation(MAP_KEY, CUSTOMER, walk);
        runStartedService();
        service.get().getGeofencingManager().addGeometry(new SLCircle(new SLGeometryId("entrance"), ENTRANCE, 8));

        waitFor("leaving", () -> events.contains("leave entrance"));
        assertEquals(List.of("loaded", "enter entrance", "leave entrance"), events);
    }
}
