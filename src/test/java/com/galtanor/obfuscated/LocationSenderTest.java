/*
 * Runs one device session of the location sender against a local server that is started on a free
 * port before each test and stopped after it. After each step the test inspects what the server
 * recorded, polling until it appears. The steps must run in this order: opening the session,
 * waiting for the server to record it, sending locations, then ending. Each poll times out after
 * fifteen seconds.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.Version;
import com.galtanor.stubserver.SdkStandInServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

/**
 * A device session of the location sender against the (stand-in) location server: the usage info
 * opens it, a queued location is uploaded once the server has acknowledged the session, and the
 * end call closes it.
 */
public class LocationSenderTest {

    /**
     * A fresh server for each test, so its session list starts empty and the first session
     * recorded is this test's own.
     */
    private SdkStandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. useForSdk runs here, before the test builds its
        // sender.
        server = SdkStandInServer.start(0);
        server.useForSdk();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Checks the condition every 50 ms and throws an AssertionError naming what was awaited once
     * 15 seconds have passed. An exception thrown by the condition itself propagates unchanged.
     */
    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void sessionUploadsLocationsAndEnds() throws Exception {
        DeviceInfo device = new DeviceInfo("app-key", new Version("4.13.1"), "maker", "model", "product",
                "fingerprint", SdkPlatform.SDK, OperatingSystem.ANDROID);
        LocationSender sender = new LocationSender(new UsageInfo("customer-1", "map-1", device, new SdkInfo()),
                () -> false) {
            @Override
            protected boolean isReady() {
                return true;
            }
        };

        // Starting the usage upload is what opens the session, and the wait expects exactly one
        // session on the server.
        sender.startUsageUpload();
        waitFor("the session", () -> server.locations().sessions().size() == 1);
        final String sessionId = server.locations().sessions().get(0);
        // The sender takes the session id and the server's intervals right after the reply.
        Thread.sleep(200);

        sender.sendCoordinates(new SLCoordinate3D(35.67, 139.76, new FloorNr(2)), 3.5, 90.0,
                LocationConfirmation.CONFIRMED, PositioningSource.WIFI, AppState.FOREGROUND);
        // Unconfirmed locations are not recorded under this policy.
        sender.sendCoordinates(new SLCoordinate3D(35.70, 139.80, new FloorNr(2)), 3.5, 90.0,
                LocationConfirmation.UNCONFIRMED, PositioningSource.WIFI, AppState.FOREGROUND);
        // The wait ends as soon as one location has arrived. The extra sleep gives a second,
        // wrongly sent location time to arrive too before the count is checked.
        waitFor("the location", () -> !server.locations().locations(sessionId).isEmpty());
        Thread.sleep(200);

        List<JsonObject> locations = server.locations().locations(sessionId);
        // A count of one is what proves that the unconfirmed call was dropped rather than merely
        // delayed.
        assertEquals(1, locations.size());
        JsonObject location = locations.get(0);
        assertEquals(35.67, location.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-9);
        // The AppState passed to sendCoordinates appears on the wire under the name
        // sensorPowerMode.
        assertEquals("FOREGROUND", location.get("sensorPowerMode").getAsString());

        // Ending the session is asynchronous as well, so the test polls until the server marks it
        // ended.
        sender.endSession();
        waitFor("the end of the session", () -> server.locations().isEnded(sessionId));
        assertTrue(server.locations().isEnded(sessionId));
    }
}
