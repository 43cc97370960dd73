/*
 * End-to-end Robolectric test of the map tab with native graphics, run against two servers:
 * OnboardingDriver.serve() for the app's APIs and an SdkStandInServer that the positioning SDK is
 * pointed at. The test first sets up the device side: the location permission, Bluetooth on, a
 * Wi-Fi scan matching one node of the server's radio map, and the SDK service bound by component
 * name. It then signs in, launches the app and walks the map through MapProbe's markers, overlays,
 * polylines and tap. The helpers advance the paused main looper in 500 ms steps and poll with a
 * 15-second wall-clock limit.
 */
package com.dalvorix.ginzasix.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.StartApp;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.binding.FragmentMapBinding;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.OnboardingDriver;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.galtanor.obfuscated.BeaconIdentifier;
import com.galtanor.obfuscated.BuildingModelParser;
import com.galtanor.obfuscated.IBeaconId;
import com.galtanor.obfuscated.Node;
import com.galtanor.obfuscated.WifiIdentifier;
import com.galtanor.slutilities.service.SLIndoorLocationService;
import com.galtanor.stubserver.SdkStandInServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The floor map: a member opens the map tab of the top screen, sees the floor plan and the
 * shops of the floor, changes floor, opens a shop's page, picks a category in the search, and,
 * inside the stand-in SDK server's building (its Wi-Fi heard, Bluetooth on), sees their indoor
 * position and has Navigate draw the path to the place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopMapJobTest {

    /**
     * Only its server and client setup is used, since activities here are launched directly.
     */
    private OnboardingDriver driver;
    private SdkStandInServer sdkServer;

    @Before
    public void setUp() throws Exception {
        driver = OnboardingDriver.serve();
        sdkServer = SdkStandInServer.start(0);
        // Done in setUp, before the test creates the location service.
        sdkServer.useForSdk();
        // Clears Realm so each run starts without data from earlier tests.
        RealmManager.deleteAll();
    }

    @After
    public void tearDown() {
        sdkServer.stop();
        driver.stop();
    }

    @Test
    public void aMemberBrowsesTheFloorsSearchesAndIsGuidedToAPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the map finds the permission already given when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The scan results are made to match the radio map at node 110.
        hearWifiAt(new Node(110));
        // Android's part for the SDK's service: created when bound, started with the map's start intent.
        ServiceController<SLIndoorLocationService> sdk = Robolectric.buildService(SLIndoorLocationService.class).create();
        // Binding to the service's component now returns the created service's binder, so the
        // map's bindService reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SLIndoorLocationService.class), sdk.get().onBind(new Intent()));
        // Signs in through the API before launch so the start path leads to the top screen;
        // blockingLast waits for the whole login.
        ApiClient.login("100000001", "member2024").blockingLast();
        Activity top = StartApp.AppStart.launch().activity;

        top.findViewById(R.id.tab_map).performClick();
        idle();
        // The tab click has put the map fragment into top_content_container.
        ShopMapFragment map = (ShopMapFragment) top.getFragmentManager().findFragmentById(R.id.top_content_container);
        GoogleMap googleMap = googleMap(map);
        // The map has started the service by now; its queued start intent is delivered to the
        // created service as start id 1.
        sdk.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // Waits until shops are fetched and drawn as labels, which involves background requests.
        waitUntil(() -> !shownLabels(googleMap).isEmpty());

        // 1F: its plan and its shops.
        assertEquals(R.drawable.floor_plan_1f, MapProbe.overlays(googleMap).get(0).getImage().getResourceId());
        int firstFloorShops = shownLabels(googleMap).size();

        // The floor guide: 3F.
        FragmentMapBinding screen = DataBindingUtil.getBinding(map.getView());
        // The floor selector opens a dialog, and the 3F entry is found by its menu text.
        screen.floorSelectButton.performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), top.getString(Floor.F3.getMenuTextRes()));
        // Overlay 0 is the floor plan, whose image switches to 3F's.
        assertEquals(R.drawable.floor_plan_3f, MapProbe.overlays(googleMap).get(0).getImage().getResourceId());
        List<Marker> shops = shownLabels(googleMap);
        // 3F carries exactly one shop label in the data the servers return.
        assertEquals(1, shops.size());

        // A shop's card, then its page.
        MapProbe.tap(googleMap, shops.get(0));
        idle();
        assertEquals(View.VISIBLE, screen.shopCardLayout.getVisibility());
        screen.shopCard.detailButton.performClick();
        Intent page = shadowOf(top).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith(".html"));

        // The search: Information brings back 1F, centred on it, with its card.
        screen.searchButton.performClick();
        // Robolectric only records started activities, so the search screen is built by hand from
        // the same intent and its result is fed back below.
        Intent search = shadowOf(top).getNextStartedActivity();
        Activity searchScreen = Robolectric.buildActivity(MapSearchActivity.class, search).setup().get();
        // no button that nothing handles under the list
        assertEquals(View.GONE, searchScreen.findViewById(R.id.button_login).getVisibility());
        // Its Restaurants: the shop site's listing of the directory's restaurants.
        clickText(searchScreen.getWindow().getDecorView(), top.getString(R.string.shops_restaurant_label));
        // The listing URL is the shopSite base plus the restaurants type path.
        String listing = shadowOf(searchScreen).getNextStartedActivity().getStringExtra("url");
        assertEquals(ServerUrls.shopSite + "/types/restaurants/", listing);
        // Reads the listing straight from the server over HTTP to check that it lists a restaurant
        // from the directory.
        assertTrue(new String(new URL(listing).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("Sushi Counter"));
        clickText(searchScreen.getWindow().getDecorView(), top.getString(R.string.map_search_information));
        // Hands the search's result code and intent to the top screen's onActivityResult, as the
        // system would on return.
        shadowOf(top).receiveResult(search, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());
        idle();
        assertEquals(R.drawable.floor_plan_1f, MapProbe.overlays(googleMap).get(0).getImage().getResourceId());
        // Location IC is the Information entry; its label's position is the expected camera target
        // and route end.
        LatLng information = shownLabels(googleMap).stream().filter(m -> "IC".equals(m.getTag())).findFirst().get().getPosition();
        // Exact equality, so the camera has to target the marker's exact LatLng.
        assertEquals(information, googleMap.getCameraPosition().target);
        assertEquals(View.VISIBLE, screen.shopCardLayout.getVisibility());

        // The indoor position: the flat marker.
        waitUntil(() -> MapProbe.markers(googleMap).stream().anyMatch(Marker::isFlat));

        // Navigate: the SDK's shortest path along the corridors, from beside the user to the corridor
        // 11 m north of the place.
        LatLng user = MapProbe.markers(googleMap).stream().filter(Marker::isFlat).findFirst().get().getPosition();
        // Navigate draws its route as polyline 0.
        screen.shopCard.buttonDirection.performClick();
        idle();
        List<LatLng> route = MapProbe.polylines(googleMap).get(0).getPoints();
        // The route must start within 5 m of the position marker and end within 12 m of the place,
        // which allows for the corridor point 11 m away.
        assertTrue(SphericalUtil.computeDistanceBetween(route.get(0), user) < 5);
        assertTrue(SphericalUtil.computeDistanceBetween(route.get(route.size() - 1), information) < 12);
    }

    /** Wi-Fi scans that hear the stand-in map's access points at the levels it expects at the node. */
    private void hearWifiAt(Node node) throws Exception {
        List<ScanResult> scan = new ArrayList<>();
        // The map file the server serves is parsed directly, so the scan matches its radio map.
        File map = new File(sdkServer.maps().mapDir(), "mall-slnr-1.slr");
        // getEntries gives each identifier heard at the node with its expected level, and only
        // Wi-Fi identifiers become scan results.
        for (Map.Entry<BeaconIdentifier, Double> level : new BuildingModelParser().parse(map).getRadioMap().getEntries(node).entrySet()) {
            if (level.getKey() instanceof WifiIdentifier) {
                ScanResult result = new ScanResult();
                result.BSSID = ((WifiIdentifier) level.getKey()).getId();
                // ScanResult.level is an int in dBm, so the expected double is rounded.
                result.level = (int) Math.round(level.getValue());
                // ScanResult.frequency is in MHz; 2412 and 5180 are the centre frequencies of 2.4
                // GHz channel 1 and 5 GHz channel 36.
                result.frequency = level.getKey() instanceof IBeaconId ? 5180 : 2412;
                scan.add(result);
            }
        }
        // Sets the results that the shadow WifiManager returns for the app's scans.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setScanResults(scan);
    }

    private static GoogleMap googleMap(ShopMapFragment fragment) {
        // A one-element array because a lambda can only assign through an effectively final
        // holder.
        GoogleMap[] map = new GoogleMap[1];
        fragment.mapFragment.getMapAsync(m -> map[0] = m);
        // getMapAsync calls back on the main looper, so the looper has to run before map[0] is
        // set.
        idle();
        assertNotNull(map[0]);
        return map[0];
    }

    /** The visible shop labels (the position marker is flat). */
    private static List<Marker> shownLabels(GoogleMap map) {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : MapProbe.markers(map)) {
            // Counts markers that are both visible and tagged; markers without a tag are never
            // taken as labels.
            if (marker.isVisible() && marker.getTag() != null) shown.add(marker);
        }
        return shown;
    }

    private static void clickText(View root, String text) {
        // find returns null when no TextView has the text, and the climb on the next line then
        // throws NullPointerException; the climb stops at the nearest ancestor with a click
        // listener.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters shown; unlike OnboardingDriver.contains, this also
        // searches invisible views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Each call advances the paused main looper's clock by 500 ms, running the tasks due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline of 15 s; each round runs 500 ms of looper time and sleeps 20 ms of
        // real time for background threads.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            idle();
            Thread.sleep(20);
        }
    }
}
