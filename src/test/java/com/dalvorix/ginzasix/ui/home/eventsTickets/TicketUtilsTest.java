/*
 * Unit tests for TicketUtils on coupons that Gson deserializes from JSON. ticket() builds a base
 * timed ticket whose dates come from at, relative to the current time. Each test copies it,
 * changes one or two properties and converts it, so the date boundaries hold whenever the test
 * runs. The checks cover the ticket state, the remaining time and labels after a use, a ticket
 * with no detail, the choice of the English text, and the required profile fields read from
 * explanationA.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets;

import android.content.Context;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.enums.TicketState;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.ProfileField;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ticket rules the cards are drawn from: state from the request term and the use count, the
 * countdown of a timed ticket, and the profile fields a coupon requires.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketUtilsTest {

    /**
     * 60 000 ms; the offsets are multiples of it, such as 24 * 60 * MINUTE = 86 400 000 ms for one
     * day.
     */
    private static final long MINUTE = 60 * 1000L;

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Negative offsets give past times. Locale.US keeps the digits fixed whatever the default
     * locale.
     */
    private static String at(long offsetMillis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    /** A timed ticket (type "2") with one use, open from an hour ago for a day, timer 2 hours. */
    private static JsonObject ticket() {
        JsonObject json = new JsonObject();
        json.addProperty("couponId", "CP9");
        json.addProperty("couponTypeId", "2");
        json.addProperty("isTicket", true);
        json.addProperty("maxMemberUseCount", 1);
        json.addProperty("useCount", 0);
        json.addProperty("useStartDate", at(-60 * MINUTE));
        json.addProperty("useEndDate", at(24 * 60 * MINUTE));
        json.addProperty("releaseStartDate", at(-60 * MINUTE));
        json.addProperty("explanationA", "Type:Ticket");
        JsonObject detail = new JsonObject();
        // The countdown test subtracts from this two-hour timer: 120 minutes less 30 since use
        // leaves 90.
        detail.addProperty("Timer", "00-02-00");
        json.add("couponDetail", detail);
        return json;
    }

    private static Coupon coupon(JsonObject json) {
        return new Gson().fromJson(json, Coupon.class);
    }

    @Test
    public void stateFollowsTheRequestTermAndTheUses() {
        // The base ticket's term began an hour ago and ends in a day, with no use yet, so it can
        // be requested.
        assertEquals(TicketState.REQUEST_TICKET, TicketUtils.getTicketStatus(coupon(ticket())));

        JsonObject notYet = ticket();
        notYet.addProperty("useStartDate", at(10 * MINUTE));
        // The start is moved 10 minutes ahead, so the term has not begun.
        assertEquals(TicketState.WAIT_UNTIL_REQUEST_TERM_STARTS, TicketUtils.getTicketStatus(coupon(notYet)));

        JsonObject over = ticket();
        over.addProperty("useEndDate", at(-10 * MINUTE));
        assertEquals(TicketState.REQUEST_TERM_ENDED, TicketUtils.getTicketStatus(coupon(over)));

        // One use reaches maxMemberUseCount of 1.
        JsonObject usedUp = ticket();
        usedUp.addProperty("useCount", 1);
        assertEquals(TicketState.TICKET_REQUESTED, TicketUtils.getTicketStatus(coupon(usedUp)));

        // Only timed tickets count their uses: another type stays requestable.
        usedUp.addProperty("couponTypeId", "1");
        assertEquals(TicketState.REQUEST_TICKET, TicketUtils.getTicketStatus(coupon(usedUp)));
    }

    @Test
    public void countdownIsTheTimerLessTheTimeSinceUse() {
        JsonObject used = ticket();
        used.addProperty("useCount", 1);
        used.addProperty("lastUseDate", at(-30 * MINUTE));
        Coupon running = coupon(used);

        long remaining = TicketUtils.getRemainingMillis(running);
        // 120 − 30 = 90 minutes remain. Some milliseconds pass between at() and the call, so the
        // check accepts anything from just over 89 minutes up to 90.
        assertTrue(remaining > 89 * MINUTE && remaining <= 90 * MINUTE);
        assertTrue(TicketUtils.canUseTicket(running));
        assertEquals(context.getString(R.string.events_use_ticket_within_btn), TicketUtils.getActionLabel(running, context, false));
        // The test expects 89 to 90 minutes to read as 1 followed by the hour unit, so the hint is
        // expected in whole hours.
        assertEquals("1" + context.getString(R.string.unit_hour), TicketUtils.getHintLabel(running, context));

        // Used three hours ago: 120 − 180 = −60 minutes, so the time is over and the ticket shows
        // as used.
        used.addProperty("lastUseDate", at(-3 * 60 * MINUTE));
        Coupon expired = coupon(used);
        assertTrue(TicketUtils.getRemainingMillis(expired) < 0);
        assertFalse(TicketUtils.canUseTicket(expired));
        assertEquals(context.getString(R.string.events_used_btn), TicketUtils.getActionLabel(expired, context, false));
        // Even an expired ticket must have a non-empty hint.
        assertTrue(TicketUtils.getHintLabel(expired, context).length() > 0);
    }

    @Test
    public void usedTicketWithoutDetailIsShownAsUsed() {
        JsonObject used = ticket();
        used.addProperty("useCount", 1);
        used.addProperty("lastUseDate", at(-30 * MINUTE));
        // Without couponDetail there is no timer; the label must still come out as used rather
        // than fail.
        used.remove("couponDetail");
        assertEquals(context.getString(R.string.events_used_btn), TicketUtils.getActionLabel(coupon(used), context, false));
    }

    @Test
    public void englishDescriptionIsTakenWhole() {
        // The text between the EN tags is returned whole, space included.
        assertEquals("Art tour", TicketUtils.pickLocalizedText("<JP>アートツアー</JP><EN>Art tour</EN>"));
    }

    @Test
    public void requiredFieldsComeFromTheExplanationLines() {
        JsonObject lottery = ticket();
        lottery.addProperty("explanationA", "Type:Lottery\nDoBRequired:1\nGenderRequired:1\nPhoneRequired:0\nNote");

        // First name, last name and e-mail are expected for this coupon without any line for them.
        // DoB and gender join because their lines say 1, phone stays out because its line says 0,
        // and the plain Note line adds nothing.
        assertEquals(EnumSet.of(ProfileField.FirstName, ProfileField.LastName, ProfileField.Email,
                ProfileField.DoB, ProfileField.Gender), TicketUtils.getRequiredFields(coupon(lottery)));
    }
}
