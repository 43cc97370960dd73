package com.dalvorix.ginzasix.ui.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.binding.ProfileBinding;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.global.G6Application;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.ui.home.HomeFragment;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.dalvorix.ginzasix.ui.pdf.PdfActivity;
import com.dalvorix.ginzasix.ui.profile.MyPageFragment;
import com.dalvorix.ginzasix.ui.vip.VipFragment;
import com.dalvorix.ginzasix.ui.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The top screen against the stand-in server: the tabs of the member's tier, push registration, the
 * drawer pages, push-body routing and the session timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    /**
     * Each test starts its own server, and every client is pointed at its URL in setUp.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, so the URL is only known after start and is
        // read back from server.url().
        server = StandInServer.start(0);
        ServerUrls.useServer(server.url());
        // The arguments are read when these calls run, so both inits must follow useServer or they
        // would get the values from before the switch.
        ApiClient.init(ServerUrls.memberApi);
        MemberRequests.init(ServerUrls.platform, ServerUrls.platformClientApiId);
    }

    @After
    public void tearDown() {
        // A new server is started for every test, so each one is stopped here, even when its test
        // fails.
        server.stop();
    }

    /** Lets the requests on the io threads finish and their results reach the main thread. */
    private static void settle() throws InterruptedException {
        // Six rounds of a real 150 ms sleep, about 0.9 s in all, give io-thread work time to
        // finish. Each round then advances the paused main looper by one second so that posted
        // results and delayed tasks run. A single round could miss a result that is posted after
        // the looper was idled.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static TopActivity start(Intent intent) throws InterruptedException {
        // setup() runs create, start, resume and visible, so the activity has sent its startup
        // requests by the time settle() waits for them.
        TopActivity activity = Robolectric.buildActivity(TopActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Returns the position of the tab with menuId in the bottom navigation, or -1 when the current
     * tier's menu has no such tab.
     */
    private static int tabIndex(TopActivity activity, int menuId) {
        for (int i = 0; i < activity.getBinding().topBottomNavigation.getMenuItemCount(); i++) {
            if (activity.getBinding().topBottomNavigation.getMenuItemId(i) == menuId) return i;
        }
        return -1;
    }

    @Test
    public void guestGetsTheHomeTabAndTheDrawerPages() throws Exception {
        // No login call comes first, so the activity starts as a guest.
        TopActivity activity = start(new Intent());

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.top_content_container) instanceof HomeFragment);
        // A guest sees four tabs, and tabIndex returns -1 because the VIP tab is absent.
        assertEquals(4, activity.getBinding().topBottomNavigation.getMenuItemCount());
        assertEquals(-1, tabIndex(activity, R.id.tab_vip));

        // Drawer items are triggered through their menu, not by clicks. The membership item opens
        // WebActivity with the URL from the string resource in its url extra.
        activity.getBinding().navView.getMenu().performIdentifierAction(R.id.nav_title_membership, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.nav_url_membership), page.getStringExtra("url"));

        // The terms item sits in the second drawer menu and opens PdfActivity, not a web page.
        activity.getBinding().navViewSub.getMenu().performIdentifierAction(R.id.nav_title_terms_of_service, 0);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
    }

    @Test
    public void vipMemberGetsTheVipTab() throws Exception {
        // blockingLast waits for the whole login stream, so the session is stored before the
        // activity starts.
        ApiClient.login("100000001", "member2024").blockingLast();

        TopActivity activity = start(new Intent());

        // The member gets five tabs against the guest's four, the VIP tab sits at index 2, and
        // Home is still the first screen.
        assertEquals(5, activity.getBinding().topBottomNavigation.getMenuItemCount());
        assertEquals(2, tabIndex(activity, R.id.tab_vip));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.top_content_container) instanceof HomeFragment);

        // The device registered for push: FCM token kept, platform session in the member, card ID on the platform
        assertTrue(RealmManager.hasAccessToken());
        // The session token stored on the device must equal field six of the member as read back
        // from the server. The platform must also hold the member's card ID.
        String session = RealmManager.getSessionInfo().getToken();
        assertEquals(session, ApiClient.getMember("100000001").blockingFirst().getMember().getFreeType6());
        assertEquals("100000001", MemberRequests.showMember().blockingFirst().getMemberCard().getCardId());
    }

    @Test
    public void registeredDeviceIsNotRegisteredAgainWhenTheMemberIsReloaded() throws Exception {
        ApiClient.login("100000001", "member2024").blockingLast();
        start(new Intent());
        // A day later the top screen reloads the member, who now carries the platform session.
        AppPreferences.getInstance().setMemberLoadedTimestamp(0L);
        ShadowLog.clear();

        start(new Intent());

        // The FCM token is unchanged, so the member is shown, not registered again.
        Set<String> steps = new HashSet<>();
        // Messages go into a set, so repeats count once. The set must hold only showMember, which
        // means no registration step was logged on the second start.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PassmartUtils")) {
            steps.add(item.msg);
        }
        assertEquals(Collections.singleton("showMember"), steps);
    }

    @Test
    public void pushBodyOpensItsHomeSection() throws Exception {
        ApiClient.login("100000002", "sixmember1").blockingLast();
        Intent intent = new Intent();
        // The push text rides in the notification body extra. A body starting with MAGAZINE must
        // route to the mall site's magazine page.
        intent.putExtra(G6Application.NOTIFICATION_BODY_KEY, "MAGAZINE spring issue");

        TopActivity activity = start(intent);

        // The routed page is the first activity started once settle() returns, and its url is the
        // mall site followed by /magazine/.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ServerUrls.mallSite + "/magazine/", page.getStringExtra("url"));
    }

    @Test
    public void vipPushOpensTheVipTab() throws Exception {
        ApiClient.login("100000001", "member2024").blockingLast();
        Intent intent = new Intent();
        // For this VIP member, a VIP TOPICS body switches the content to VipFragment and selects
        // index 2, the VIP tab position checked earlier.
        intent.putExtra(G6Application.NOTIFICATION_BODY_KEY, "VIP TOPICS new");

        TopActivity activity = start(intent);

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.top_content_container) instanceof VipFragment);
        assertEquals(2, activity.getBinding().topBottomNavigation.getSelectedIndex());
    }

    @Test
    public void profileDeepLinkOpensMyPageOnItsProfileTab() throws Exception {
        ApiClient.login("100000002", "sixmember1").blockingLast();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ginzasix://Profile"));

        TopActivity activity = start(intent);

        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.top_content_container);
        assertTrue(shown instanceof MyPageFragment);
        assertEquals(tabIndex(activity, R.id.tab_mypage), activity.getBinding().topBottomNavigation.getSelectedIndex());
        // The fragment's root view carries its data binding, which gives access to the view pager.
        ProfileBinding page = DataBindingUtil.getBinding(shown.getView());
        assertEquals(MyPageFragment.MyPageTab.PROFILE.ordinal(), page.myPageViewPager.getCurrentItem());
    }

    @Test
    public void guestBackAfterMoreThanSixHoursGoesToOnboarding() throws Exception {
        // The guest activity is set up and settled so that its startup requests are finished
        // before the lifecycle is driven by hand.
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class, new Intent()).setup();
        settle();
        // Saving state while pausing and stopping puts a bundle under loggedIn_activities in the
        // activity's intent. The test rewrites pause_time in that bundle before each restart.
        controller.pause().saveInstanceState(new Bundle()).stop();
        Bundle saved = controller.get().getIntent().getBundleExtra("loggedIn_activities");

        // 6 h 59 min count as 6 whole hours: nothing happens.
        saved.putLong("pause_time", System.currentTimeMillis() - (7 * 60 - 1) * 60 * 1000L);
        controller.restart().start().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // The activity is paused and stopped again so that the resume below counts as a fresh
        // return.
        controller.pause().stop();
        // Exactly seven hours is more than six whole hours, so this resume must send the guest to
        // OnboardingActivity.
        saved.putLong("pause_time", System.currentTimeMillis() - 7 * 60 * 60 * 1000L);
        controller.restart().start().resume();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }
}
