/*
 * Runs the events-and-tickets screens against a server that setUp starts and joins to the coupon
 * platform. request pages the ViewPager until the card with a given title is attached, taps its
 * button and confirms the dialog. It then waits until the label has left both its old text and the
 * requesting text. useCount reads one coupon's use count from the server's contents, so the tests
 * check both what a card shows and what the platform recorded. The second test signs in a member
 * who lacks a field and checks that the detail screen sends the ticket to the profile form.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets;

import static com.dalvorix.ginzasix.MemberScreens.findText;
import static com.dalvorix.ginzasix.MemberScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvorix.ginzasix.MemberScreens;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.response.PassmartResponse;
import com.dalvorix.ginzasix.stubserver.StandInServer;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.TicketProfileUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Events and tickets against the stand-in coupon platform: the card pager, a ticket request from
 * its card, the use limit, and the profile form for a ticket that needs a missing field.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTicketsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test has its own server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MemberScreens.startServer();
        MemberScreens.joinPlatform();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Throws rather than return a default, so a coupon missing from the contents fails the test
     * instead of reading as zero uses.
     */
    private static int useCount(String couponId) {
        PassmartResponse contents = MemberRequests.viewContents().blockingFirst();
        for (Coupon coupon : contents.getCouponList()) {
            if (couponId.equals(coupon.getCouponId())) {
                return coupon.getUseCount();
            }
        }
        throw new AssertionError("no coupon " + couponId);
    }

    /** Shows the card with this title, taps its request button and confirms; returns the card's label. */
    private static TextView request(ViewPager pager, String title) throws Exception {
        // A ViewPager keeps only a few pages attached. The loop moves page by page from the first
        // until findCard sees the title or the pages run out.
        for (int page = 0; page < pager.getAdapter().getCount() && findCard(pager, title) == null; page++) {
            pager.setCurrentItem(page, false);
            // Children are attached after the page change, so the loop waits until the pager has
            // at least one child before searching again.
            waitFor(() -> pager.getChildCount() > 0);
        }
        View card = findCard(pager, title);
        TextView label = card.findViewById(R.id.btnMainText);
        // The label before the click is kept to tell when the request has finished.
        String before = label.getText().toString();
        ((View) label.getParent()).performClick();
        // The request button opens a confirmation dialog, taken as the latest one shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btn_yes).performClick();
        String applying = pager.getContext().getString(R.string.events_requesting_btn);
        // The card is looked up again on each check because the pager may recreate its pages. The
        // wait ends once the label differs from both the old text and the in-progress text.
        waitFor(() -> !before.equals(labelOf(findCard(pager, title))) && !applying.equals(labelOf(findCard(pager, title))));
        return findCard(pager, title).findViewById(R.id.btnMainText);
    }

    /**
     * Returns the first attached page containing a view with this text, or null while the card is
     * not attached.
     */
    private static View findCard(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findText(pager.getChildAt(i), title) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String labelOf(View card) {
        return card == null ? "" : ((TextView) card.findViewById(R.id.btnMainText)).getText().toString();
    }

    @Test
    public void requestedTicketChangesItsCardAndAUsedUpOneReportsTheLimit() throws Exception {
        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        // The released coupons: lounge drink, holiday lottery and art tour.
        waitFor(() -> activity.findViewById(R.id.events_tickets_viewpager) != null
                && ((ViewPager) activity.findViewById(R.id.events_tickets_viewpager)).getAdapter().getCount() == 3);
        ViewPager pager = activity.findViewById(R.id.events_tickets_viewpager);

        TextView label = request(pager, "Winter art tour");
        // The platform records one use for the art tour.
        assertEquals(1, useCount("CP0001"));
        // The timed ticket just applied for is usable at once, not shown as used.
        assertEquals(activity.getString(R.string.events_use_ticket_within_btn), label.getText().toString());

        // The lottery's places are all taken: the platform answers CP01-02-0008 and the card is
        // shown as used up without a use being recorded.
        label = request(pager, "Holiday lottery");
        assertEquals(activity.getString(R.string.events_used_btn), label.getText().toString());
        assertEquals(0, useCount("CP0003"));
    }

    @Test
    public void ticketNeedingAMissingFieldGoesThroughTheProfileForm() throws Exception {
        // This member has no phone number, which the art tour requires.
        MemberScreens.signIn("100000004", "oldpass123");
        Coupon artTour = null;
        // The loop keeps the last coupon with id CP0001; with none, the intent would carry a null
        // extra.
        for (Coupon coupon : MemberRequests.viewContents().blockingFirst().getCouponList()) {
            if ("CP0001".equals(coupon.getCouponId())) {
                artTour = coupon;
            }
        }
        Intent intent = new Intent().putExtra("coupon", artTour);
        EventsDetailActivity detail = Robolectric.buildActivity(EventsDetailActivity.class, intent).setup().get();

        ((View) detail.findViewById(R.id.btnMainText).getParent()).performClick();

        // getNextStartedActivity removes the intent from the queue, so it is read once and kept in
        // next.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TicketProfileUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CP0001", ((Coupon) next.getSerializableExtra("coupon")).getCouponId());
        // Being sent to the profile form does not request the ticket, so the use count stays 0.
        assertEquals(0, useCount("CP0001"));
    }
}
