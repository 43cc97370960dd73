/*
 * Tests the news flow against a StandInServer. setUp starts the server, points the member API and
 * the platform client at it, signs in and saves the platform session in RealmManager, so the
 * activities load news with that session. The tests then check the top screen's unread badge, the
 * list in NotificationListActivity, opening an entry, and the list emptying after the session
 * changes. settle lets background replies and main-looper work finish between steps.
 */
package com.dalvorix.ginzasix.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.model.SessionInfo;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.ui.home.eventsTickets.CouponsActivity;
import com.dalvorix.ginzasix.ui.top.TopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The news of the content platform (stand-in server): the unread badge of the top screen, the
 * list behind the bell, and opening an entry.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port. Its url must reach ServerUrls before
        // ApiClient and MemberRequests are initialised from those fields, so this order matters.
        server = StandInServer.start(0);
        ServerUrls.useServer(server.url());
        ApiClient.init(ServerUrls.memberApi);
        MemberRequests.init(ServerUrls.platform, ServerUrls.platformClientApiId);
        // blockingLast waits for the sign-in to finish before the platform member is registered
        // with it.
        ApiClient.login("100000001", "member2024").blockingLast();
        // the platform session that push registration would leave
        RealmManager.saveSessionInfo(MemberRequests.registerMember(null).blockingLast().getSessionInfo());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Alternates real sleeps with main-looper idling six times, about 0.9 s of wall time in all.
     * Replies arrive on other threads and are posted to the main looper only once they are back,
     * so a single idle could run before any reply exists.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static NotificationListActivity openList() throws InterruptedException {
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Reads the adapter's item at a list position and casts it to NewsItem.
     */
    private static NewsItem item(ListView list, int position) {
        return (NewsItem) list.getItemAtPosition(position);
    }

    @Test
    public void badgeCountsTheNewsAndOpeningOneMarksItRead() throws Exception {
        TopActivity top = Robolectric.buildActivity(TopActivity.class, new Intent()).setup().get();
        settle();
        // NW0001-NW0003 are released; NW0004 has ended and NW0005 is stopped
        assertEquals("3", top.getBinding().toolbarNewsUnseen.getText().toString());

        // Tapping the bell hides the badge at once and records a start of the list activity.
        // Robolectric does not launch that activity, so the list is built separately below.
        top.getBinding().toolbarNewsLayout.performClick();
        assertEquals(View.INVISIBLE, top.getBinding().toolbarNewsUnseen.getVisibility());
        assertEquals(NotificationListActivity.class.getName(),
                shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        NotificationListActivity activity = openList();
        ListView list = activity.findViewById(R.id.notification_list);
        // Only the three released entries are listed. The first one is of type other and still
        // unread.
        assertEquals(3, list.getCount());
        assertEquals("other", item(list, 0).getType());
        assertFalse(item(list, 0).isRead());

        // performItemClick goes through the list's click listener. Idling the main looper lets the
        // fragment transaction commit before the detail fragment is looked up.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.notification_list_layout) instanceof NewsDetailFragment);

        // A fresh activity loads the list again from the server. Entry 0 must therefore have been
        // recorded as read, while entry 1, never opened, stays unread.
        ListView reloaded = openList().findViewById(R.id.notification_list);
        assertTrue(item(reloaded, 0).isRead());
        assertFalse(item(reloaded, 1).isRead());
    }

    @Test
    public void ticketEntryOpensItsCoupon() throws Exception {
        NotificationListActivity activity = openList();
        ListView list = activity.findViewById(R.id.notification_list);
        assertEquals("ticket", item(list, 1).getType());

        // The ticket entry starts CouponsActivity with its couponId in the selectTicketId extra
        // instead of showing a detail fragment.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent coupons = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponsActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("CP0001", coupons.getStringExtra("selectTicketId"));
    }

    @Test
    public void listThatComesBackEmptyTakesNoTaps() throws Exception {
        NotificationListActivity activity = openList();
        ListView list = activity.findViewById(R.id.notification_list);
        // The first row is kept while the list still has entries, so it can be tapped after the
        // reload has emptied the list.
        View first = list.getChildAt(0);

        // a session the platform does not know: the reload brings no news
        SessionInfo unknown = new SessionInfo();
        unknown.setToken("unknown-session");
        // The test triggers no reload itself. It only saves the other session and settles before
        // checking the empty view.
        RealmManager.saveSessionInfo(unknown);
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_empty).getVisibility());
        // performItemClick returns false when no click listener is called, so the emptied list
        // must ignore the old row's tap.
        assertFalse(list.performItemClick(first, 0, 0));
    }
}
