/*
 * Tests the quick-links screen against a server started for each test. For a signed-in member it
 * checks that the links are laid out and the login button is hidden. It also checks that the
 * reservation link opens WebActivity with the reservation URL and a JSON data extra of member
 * fields, and that the valet link later opens the mall's valet page. For a guest, the reservation
 * tap starts nothing and the login button puts LoginFragment into the pager container.
 */
package com.dalvorix.ginzasix.ui.home.quickLinks;

import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.ui.login.LoginFragment;
import com.dalvorix.ginzasix.ui.web.WebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Quick links: the reservation page with the member's data, the valet page after the web login,
 * and the login page for a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLinksTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MemberScreens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void memberOpensTheReservationWithTheirDataAndTheValetPage() throws Exception {
        MemberScreens.signIn("100000001", "member2024");
        QuickLinksActivity activity = Robolectric.buildActivity(QuickLinksActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // every link can be tapped, and a member is not offered the login
        assertTrue(activity.findViewById(R.id.reservation).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.valet_parking).getHeight() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.button_login).getVisibility());

        activity.findViewById(R.id.reservation).performClick();
        Intent reservation = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), reservation.getComponent().getClassName());
        // The expected URL is built from ServerUrls, so the test follows whichever host the build
        // configures.
        assertEquals(ServerUrls.reservationSite + "/shop/?g=hcW", reservation.getStringExtra("url"));
        // The data extra is a JSON string carrying the signed-in member's fields.
        JsonObject data = JsonParser.parseString(reservation.getStringExtra("data")).getAsJsonObject();
        assertEquals("100000001", data.get("memberId").getAsString());
        assertEquals("花子 山田", data.get("memberName").getAsString());
        assertEquals("09012345678", data.get("mobilePhone").getAsString());
        assertEquals(2, data.get("languageFlag").getAsInt());

        activity.findViewById(R.id.valet_parking).performClick();
        // Unlike the reservation, the valet intent only appears later. peek only looks, so the
        // intent is left for getNextStartedActivity.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent valet = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), valet.getComponent().getClassName());
        assertEquals(ServerUrls.mallSite + "/valet-parking/", valet.getStringExtra("url"));
    }

    @Test
    public void guestIsSentToLogIn() {
        QuickLinksActivity activity = Robolectric.buildActivity(QuickLinksActivity.class).setup().get();

        activity.findViewById(R.id.reservation).performClick();
        // A guest's tap on the reservation link starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.button_login).performClick();
        // Fragment transactions run later, so they are executed now to let the container be
        // checked at once.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentById(activity.getBinding().pagerContainer.getId()) instanceof LoginFragment);
    }
}
