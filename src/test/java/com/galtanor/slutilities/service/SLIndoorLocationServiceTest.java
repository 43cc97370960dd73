/*
 * Starts the location service the way the app does: the service manager asks Android to start it,
 * and the test then builds that service from the recorded intent. This runs against a local map
 * server and a receiver that logs every callback as a string. The tests cover downloading and then
 * reusing the stored map, the two download error codes and recovery after a failed download, and
 * reporting Wi-Fi switched off. They also check locations from faked Wi-Fi scans that match a
 * node's stored levels, and geofence entry and exit from mock-up locations. A helper advances the
 * main looper while polling against a wall-clock deadline.
 */
package com.galtanor.slutilities.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.galtanor.obfuscated.BeaconIdentifier;
import com.galtanor.obfuscated.BuildingModel;
import com.galtanor.obfuscated.BuildingModelParser;
import com.galtanor.obfuscated.GeometryUtils;
import com.galtanor.obfuscated.IBeaconId;
import com.galtanor.obfuscated.Node;
import com.galtanor.obfuscated.WifiIdentifier;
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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The location service as the app starts it through the service manager, against the SDK stand-in
 * server: map download and load, the cached map, the download error, a location from Wi-Fi scans
 * (Robolectric's Wi-Fi manager), geofencing on mock-up locations.
 */
@RunWith(RobolectricTestRunner.class)
public class SLIndoorLocationServiceTest {

    private static final String MAP_KEY = "YOUR_SENION_APP_TOKEN";
    private static final String CUSTOMER = "YOUR_SENION_SECURITY_HASH";
    /**
     * The origin that every position in these tests is unprojected from: node 210 and the mock-up
     * walk both start here.
     */
    private static final SLCoordinate3D ENTRANCE = new SLCoordinate3D(35.6696, 139.7640, new FloorNr(1));

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private SdkStandInServer server;
    private SLServiceManager manager;
    private ServiceController<SLIndoorLocationService> service;

    private final List<SLLocationState> locations = new ArrayList<>();

    /**
     * Records loading, errors, geofence changes and disabled radios as strings in arrival order;
     * heading and motion updates are dropped. Locations go to their own list.
     */
    private final SLBroadcastReceiver receiver = new SLBroadcastReceiver() {
        @Override
        public void didUpdateLocation(SLCoordinate3D location, double accuracy, LocationSource source) {
            locations.add(new SLLocationState(location, accuracy, source));
        }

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
            events.add("bluetooth off");
        }

        @Override
        public void errorWifiNotEnabled() {
            events.add("wifi off");
        }
    };

    /**
     * The receiver is registered before any start, so the first "loaded" or error is not missed.
     */
    @Before
    public void startServer() throws Exception {
        server = SdkStandInServer.start(0);
        server.useForSdk();
        manager = new SLServiceManager(app);
        manager.registerReceiver(receiver);
    }

    @After
    public void stop() {
        // Only the last service built is destroyed here; tests that start twice destroy the first
        // one themselves.
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /** Runs the service the manager asked Android to start. */
    private void runStartedService() {
        // manager.start only records an intent in Robolectric. This takes that intent and runs the
        // service's create and start command with flags 0 and start id 1.
        Intent intent = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(SLIndoorLocationService.class, intent).create().startCommand(0, 1);
    }

    private void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 20 s of wall-clock time. The failure message lists the events seen so
        // far.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; events: " + events);
            }
            Thread.sleep(20);
            // the main looper's clock runs five times as fast as the wall clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void downloadsAndLoadsTheMapThenUsesTheCachedOne() throws Exception {
        manager.start(MAP_KEY, CUSTOMER, false);
        runStartedService();
        waitFor("the map", () -> events.contains("loaded"));
        // The first start downloads the .slr file, then its .bin file, in that order.
        assertEquals(List.of("mall-slnr-1.slr", "mall-slnr-1.bin"), server.maps().served());
        // Destroyed before the restart so that the second start builds a fresh service.
        service.destroy();

        // the second start has no server to ask: the stored map is loaded
        server.stop();
        events.clear();
        manager.start(MAP_KEY, CUSTOMER, false);
        runStartedService();
        waitFor("the cached map", () -> events.contains("loaded"));
        // Only "loaded", with no error, even though the server is gone.
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void anUnknownMapKeyReportsTheDownloadError() throws Exception {
        manager.start("NO_SUCH_MAP_KEY", CUSTOMER, false);
        runStartedService();
        waitFor("the error", () -> !events.isEmpty());
        // An unknown map key fails with code 10500 while fetching the radio map info, before any
        // map file is requested.
        assertEquals(List.of("error Error: 10500: Error while downloading radio map info"), events);
        assertTrue(server.maps().served().isEmpty());
    }

    @Test
    public void aMapFileMissingOnTheServerIsADownloadErrorAndIsFetchedOnTheNextStart() throws Exception {
        File slr = new File(server.maps().mapDir(), "mall-slnr-1.slr");
        File away = new File(server.maps().mapDir(), "away");
        // Hides the map file from the server by renaming it inside its map directory; it is put
        // back before the second start.
        assertTrue(slr.renameTo(away));
        manager.start(MAP_KEY, CUSTOMER, false);
        runStartedService();
        waitFor("the error", () -> !events.isEmpty());
        // A missing map file gives code 10202.
        assertEquals(List.of("error Error: 10202: Error while downloading map file"), events);
        service.destroy();

        assertTrue(away.renameTo(slr));
        events.clear();
        manager.start(MAP_KEY, CUSTOMER, false);
        runStartedService();
        waitFor("the map", () -> !events.isEmpty());
        // The failed first download does not stop the next start from fetching and loading the
        // map.
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void wifiSwitchedOffIsReportedWhenTheMapNeedsIt() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // Wi-Fi is off and scanning is not always available either.
        shadowOf(wifi).setIsScanAlwaysAvailable(false);

        manager.start(MAP_KEY, CUSTOMER, false);
        runStartedService();
        waitFor("the map", () -> events.contains("loaded"));
        // reported when the engine is ready, before loading is announced; Bluetooth is on
        assertEquals("wifi off", events.get(0));
        // Only the Wi-Fi error appears; no Bluetooth error is reported.
        assertFalse(events.contains("bluetooth off"));
    }

    @Test
    public void wifiScansMatchingTheMapGiveALocationOnTheirFloorNearWhereTheyWereMade() throws Exception {
        // the levels the map expects at a node of the second floor, heard in every scan
        BuildingModel map = new BuildingModelParser().parse(new File(server.maps().mapDir(), "mall-slnr-1.slr"));
        // Node 210 lies on floor 2, and its stored levels are used as the faked scan.
        Node node = new Node(210);
        List<ScanResult> scan = new ArrayList<>();
        // Only Wi-Fi identifiers become scan results. Each stored level is rounded to whole dBm,
        // for example -74.6 becomes -75.
        for (Map.Entry<BeaconIdentifier, Double> level : map.getRadioMap().getEntries(node).entrySet()) {
            if (level.getKey() instanceof WifiIdentifier) {
                ScanResult result = new ScanResult();
                result.BSSID = ((WifiIdentifier) level.getKey()).getId();
                result.SSID = "Mall Wi-Fi";
                result.level = (int) Math.round(level.getValue());
                // 2412 MHz is 2.4 GHz channel 1 and 5180 MHz is 5 GHz channel 36.
                result.frequency = level.getKey() instanceof IBeaconId ? 5180 : 2412;
                scan.add(result);
            }
        }
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(scan);
        // Both location permissions are granted before the service starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // This is the two-argument start, unlike the other tests.
        manager.start(MAP_KEY, CUSTOMER);
        runStartedService();
        // Node 210's expected position: plan point (40, 10) unprojected around ENTRANCE and placed
        // on floor 2.
        SLCoordinate3D node210 = new SLCoordinate3D(GeometryUtils.unproject(new Point2D(40, 10), ENTRANCE, 0, 1),
                new FloorNr(2));
        // every location is on the scans' floor; the filter settles within a few metres of the node
        waitFor("a location near the node", () -> !locations.isEmpty()
                && GeometryUtils.distance(locations.get(locations.size() - 1).getLocation(), node210) < 5);
        // Every location reported, not only the last, must be on floor 2.
        for (SLLocationState state : locations) {
            assertEquals(new FloorNr(2), state.getLocation().getFloorNr());
        }
    }

    /**
     * A mock-up location the given number of metres along the plan's x axis from ENTRANCE, on
     * floor 1, with accuracy 3.0.
     */
    private static SLLocationState east(double metres) {
        return new SLLocationState(new SLCoordinate3D(
                GeometryUtils.unproject(new Point2D(metres, 0), ENTRANCE, 0, 1), new FloorNr(1)),
                3.0, new SenionLocationSource(MAP_KEY));
    }

    @Test
    public void mockupLocationsCrossingAGeometryGiveOneEnterAndOneLeave() throws Exception {
        // The circle has radius 8 around ENTRANCE. At -20 the walk is outside, at -2 it is inside
        // (enter), at 3 it is still inside, and at 25 it is outside (leave). That gives exactly
        // one enter and one leave.
        ArrayList<SLLocationState> walk = new ArrayList<>(List.of(east(-20), east(-2), east(3), east(25)));
        manager.startMockupLocation(MAP_KEY, CUSTOMER, walk);
        runStartedService();
        // The geometry is added after the service starts. Even if the first location is handled
        // before this, it lies 20 m away, outside the circle.
        service.get().getGeofencingManager().addGeometry(new SLCircle(new SLGeometryId("entrance"), ENTRANCE, 8));

        waitFor("leaving", () -> events.contains("leave entrance"));
        // "loaded" comes before any geofence event.
        assertEquals(List.of("loaded", "enter entrance", "leave entrance"), events);
    }
}
