/*
 * Runs the geo-messenger against a local server that is restarted for each test. One test starts
 * the engine, waits for its start on the main looper, feeds one location inside the entrance zone
 * and expects exactly one "entered" event with that zone's name and first message. The other
 * drives the fetcher directly over three fetches. It checks that an unchanged server reports
 * nothing changed, and that a message added on the server reports only the messages as changed,
 * with messages only for that zone.
 */
package com.galtanor.slutilities.geomessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.galtanor.slutilities.geomessenger.interfaces.GeoMessengerListener;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.stubserver.SdkStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The geo-messenger fetches the zones and messages of its map key from the (stand-in) server and
 * reports entering a zone with its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoMessengerEngineImplTest {

    /**
     * Both tests expect the server to hold zones for this key, two of them including "entrance"
     * and "cafe".
     */
    private static final String MAP_KEY = "YOUR_SENION_APP_TOKEN";

    private SdkStandInServer server;

    @Before
    public void startServer() throws Exception {
        server = SdkStandInServer.start(0);
        server.useForSdk();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void enteringAZoneGivesItsMessages() throws Exception {
        final List<String> events = new ArrayList<>();
        final List<GeoMessengerZone> entered = new ArrayList<>();
        // Listener calls are posted through this main-looper handler, so they run only when the
        // test idles the main looper.
        GeoMessengerEngineImpl engine = new GeoMessengerEngineImpl(new Handler(Looper.getMainLooper()),
                RuntimeEnvironment.getApplication(), MAP_KEY);
        engine.addListener(new GeoMessengerListener() {
            @Override
            public void onEntered(GeoMessengerZone zone) {
                events.add("entered " + zone.getId());
                entered.add(zone);
            }

            @Override
            public void onLeft(GeoMessengerZone zone) {
                events.add("left " + zone.getId());
            }

            @Override
            public void onError(GeoMessengerErrorType type) {
                events.add("error " + type);
            }

            @Override
            public void onStarted() {
                events.add("started");
            }
        });
        engine.start();
        // Waits at most 100 × 50 ms, about 5 s, for the zones to be fetched and "started"
        // reported.
        for (int i = 0; i < 100 && !events.contains("started"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A point inside the entrance zone on floor 1. One idle delivers the posted "entered" call
        // before the engine is stopped.
        engine.updateLocation(new SLCoordinate3D(35.66961, 139.76401, new FloorNr(1)));
        shadowOf(Looper.getMainLooper()).idle();
        engine.stop();

        // No "left" and no error: exactly the start and one entry.
        assertEquals(List.of("started", "entered entrance"), events);
        assertEquals("Main entrance", entered.get(0).getName());
        assertEquals("Welcome to the mall", entered.get(0).getGeoMessengerMessageList().get(0).getTitle());
    }

    @Test
    public void unchangedDataIsNotDownloadedAgainAndANewMessageIs() throws Exception {
        GeoMessengerFetcher fetcher = new GeoMessengerFetcher(MAP_KEY, new ETagRequest(2000));

        // The first fetch reports the zones as changed and returns both of them.
        FetchResult first = fetcher.fetch();
        assertTrue(first.isZonesChanged());
        assertEquals(2, first.getZones().size());

        // The same fetcher is reused, so it can tell the server what it already has. With nothing
        // changed on the server, neither zones nor messages count as changed.
        FetchResult unchanged = fetcher.fetch();
        assertFalse(unchanged.isZonesChanged());
        assertFalse(unchanged.isMessagesChanged());

        // Adds one message to the cafe zone on the server; the zones themselves stay as they were.
        server.geoMessenger().addMessage(MAP_KEY, "cafe", "cake", "Cake of the day", "Matcha roll");
        FetchResult newMessage = fetcher.fetch();
        assertFalse(newMessage.isZonesChanged());
        assertTrue(newMessage.isMessagesChanged());
        for (GeoMessengerZone zone : newMessage.getZones()) {
            // only the changed zone's messages come with the reply
            assertEquals(zone.getId(), "cafe".equals(zone.getId()) ? 2 : 0, zone.getGeoMessengerMessageList().size());
        }
    }
}
