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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.StartApp;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.binding.FragmentMapBinding;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.OnboardingDriver;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.galtanor.slutilities.service.SLIndoorLocationService;
import com.galtanor.stubserver.SdkStandInServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapProbe;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
 * The floor map (J12): a member opens the map tab of the top screen, sees the floor plan and the
 * shops of the floor, changes floor, opens a shop's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopMapJobTest {

    private OnboardingDriver driver;
    private SdkStandInServer sdkServer;

    @Before
    public void setUp() throws Exception {
        driver = OnboardingDriver.serve();
        sdkServer = SdkStandInServer.start(0);
        sdkServer.useForSdk();
        RealmManager.deleteAll();
    }

    @After
    public void tearDown() {
        sdkServer.stop();
        driver.stop();
    }

    @Test
    public void aMemberBrowsesTheFloorsAndOpensAShopPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Android's part for the SDK's service: created when bound, started with the map's start intent.
        ServiceController<SLIndoorLocationService> sdk = Robolectric.buildService(SLIndoorLocationService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SLIndoorLocationService.class), sdk.get().onBind(new Intent()));
        ApiClient.login("100000001", "ginza2024").blockingLast();
        Activity top = StartApp.AppStart.launch().activity;

        top.findViewById(R.id.tab_map).performClick();
        idle();
        ShopMapFragment map = (ShopMapFragment) top.getFragmentManager().findFragmentById(R.id.top_content_container);
        GoogleMap googleMap = googleMap(map);
        sdk.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        waitUntil(() -> !shownLabels(googleMap).isEmpty());

        // 1F: its plan and its shops.
        assertEquals(R.drawable.floor_plan_1f, MapProbe.overlays(googleMap).get(0).getImage().getResourceId());
        int firstFloorShops = shownLabels(googleMap).size();

        // The floor guide: 3F.
        FragmentMapBinding screen = DataBindingUtil.getBinding(map.getView());
        screen.floorSelectButton.performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog(), top.getString(Floor.F3.getMenuTextRes()));
        assertEquals(R.drawable.floor_plan_3f, MapProbe.overlays(googleMap).get(0).getImage().getResourceId());
        List<Marker> shops = shownLabels(googleMap);
        assertEquals(1, shops.size());

        // A shop's card, then its page.
        MapProbe.tap(googleMap, shops.get(0));
        idle();
        assertEquals(View.VISIBLE, screen.shopCardLayout.getVisibility());
        screen.shopCard.detailButton.performClick();
        Intent page = shadowOf(top).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith(".html"));
    }

    private static GoogleMap googleMap(ShopMapFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        fragment.mapFragment.getMapAsync(m -> map[0] = m);
        idle();
        assertNotNull(map[0]);
        return map[0];
    }

    /** The visible shop labels (the position marker is flat). */
    private static List<Marker> shownLabels(GoogleMap map) {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : MapProbe.markers(map)) {
            if (marker.isVisible() && marker.getTag() != null) shown.add(marker);
        }
        return shown;
    }

    private static void clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            idle();
            Thread.sleep(20);
        }
    }
}
