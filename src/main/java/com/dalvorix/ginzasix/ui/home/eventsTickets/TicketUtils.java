/*
 * Static helpers that turn a Coupon into card views and labels. getTicketStatus sorts a coupon
 * into a state by its use window and, for coupon type "2", by its use count. getActionLabel and
 * getHintLabel pick strings from that state and from canUseTicket, which depends on the countdown
 * from getRemainingMillis, itself built on parseDurationMillis. The three bind methods fill a
 * detail card, a compact card and a date-range strip, showing or hiding views by ticket kind and a
 * used flag. Current time and preferences are read through singletons, so the same coupon can
 * yield different states and labels as time passes.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.binding.AbstractProfileBinding;
import com.dalvorix.ginzasix.binding.EventsRequestContentLayoutBinding;
import com.dalvorix.ginzasix.binding.ItemDateRangeBinding;
import com.dalvorix.ginzasix.enums.TicketState;
import com.dalvorix.ginzasix.model.Coupon;
import com.dalvorix.ginzasix.model.CouponDetail;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery.ProfileField;
import com.dalvorix.ginzasix.utils.AppUtils;
import com.dalvorix.ginzasix.utils.DateFormatter;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class TicketUtils {

    /**
     * Fills the detail-style card. When used is true, text, button border, link underline and
     * separator switch to gray variants, the link text changes and the new-release title is
     * hidden.
     */
    static void bindDetailCard(Coupon coupon, EventsRequestContentLayoutBinding binding, boolean used) {
        // A missing CouponDetail is replaced by an empty instance so the detail getters below can
        // be called without null checks on the detail itself.
        CouponDetail detail = new CouponDetail();
        if (coupon.getCouponDetail() != null) {
            detail = coupon.getCouponDetail();
        }

        Context context = binding.getRoot().getContext();

        // set action label
        if (AppUtils.isNullOrBlank(detail.getCardLabel())) {
            binding.requestActionButton.setVisibility(View.INVISIBLE);
        } else {
            binding.requestActionButton.setVisibility(View.VISIBLE);
            binding.requestActionButton.setText(detail.getCardLabel());
        }

        // set validity date range
        if ("2".equals(coupon.getCouponTypeId())) {
            binding.requestRoot.setVisibility(View.VISIBLE);
            binding.requestCountText.setVisibility(View.VISIBLE);
            binding.requestPlaceText.setText(DateFormatter.getInstance().formatValidityDate(coupon.getUseStartDate()));
            binding.requestTimeText.setText(DateFormatter.getInstance().formatValidityDate(coupon.getUseEndDate()));


            binding.imageLayout.setVisibility(View.VISIBLE);
            binding.requestDivider.setVisibility(View.GONE);
        } else  if (!coupon.isTicket()) {
            binding.requestRoot.setVisibility(View.GONE);
            binding.requestCountText.setVisibility(View.GONE);
            binding.imageLayout.setVisibility(View.GONE);
            binding.requestDivider.setVisibility(View.VISIBLE);
        } else {
            binding.requestRoot.setVisibility(View.VISIBLE);
            binding.requestCountText.setVisibility(View.VISIBLE);
            binding.requestPlaceText.setText(DateFormatter.getInstance().formatValidityDate(coupon.getUseStartDate()));
            binding.requestTimeText.setText(DateFormatter.getInstance().formatValidityDate(coupon.getUseEndDate()));
            binding.imageLayout.setVisibility(View.VISIBLE);
            binding.requestDivider.setVisibility(View.GONE);
        }

        // set coupon title
        binding.requestFooterText.setText(AppUtils.isJapaneseLocale() ? coupon.getTitle() : detail.getEngTitle());

        // set duration
        if (AppUtils.isNullOrBlank(detail.getEventFrom()) || AppUtils.isNullOrBlank(detail.getEventTo())) {
            binding.requestDetailsText.setVisibility(View.INVISIBLE);
        } else {
            binding.requestDetailsText.setVisibility(View.VISIBLE);
            String duration = context.getString(R.string.events_label_duration,
                    DateFormatter.getInstance().formatEventDate(detail.getEventFrom()),
                    DateFormatter.getInstance().formatEventDate(detail.getEventTo()));
            binding.requestDetailsText.setText(duration);
        }

        // Sets a base color on every text view. When not used, the branch further down overrides
        // five of them by ticket kind, so that branch must stay after this block.
        int primaryResId = R.color.white;
        if (used) {
            primaryResId = R.color.dark_gray;
        }
        int primaryColor = ContextCompat.getColor(context, primaryResId);
        binding.requestActionButton.setTextColor(primaryColor);
        binding.requestFooterText.setTextColor(primaryColor);
        binding.requestDetailsText.setTextColor(primaryColor);
        binding.requestDateText.setTextColor(primaryColor);
        binding.requestCountText.setTextColor(primaryColor);

        binding.requestNoteText.setTextColor(primaryColor);
        binding.requestStatusText.setTextColor(primaryColor);
        binding.requestPlaceText.setTextColor(primaryColor);
        binding.requestTimeText.setTextColor(primaryColor);

        // set action button background
        int drawableResId = R.drawable.btn_bg_stroke_white;
        if (used) {
            drawableResId = R.drawable.btn_bg_stroke_darkgray;
        }
        Drawable drawable = context.getResources().getDrawable(drawableResId, null);
        binding.requestActionButton.setBackground(drawable);

        // set see detail background
        drawableResId = R.drawable.link_underline_white;
        if (used) {
            drawableResId = R.drawable.link_underline_darkgray;
        }
        drawable = context.getResources().getDrawable(drawableResId, null);
        binding.requestDateText.setBackground(drawable);

        // set separator
        int separatorColorId = R.color.white30;
        if (used) {
            separatorColorId = R.color.gray30;
        }
        int separatorlColor = ContextCompat.getColor(context, separatorColorId);
        binding.requestSeparator.setBackgroundColor(separatorlColor);

        // set see detail text
        CharSequence detailText = context.getResources().getText(R.string.events_see_detail);
        if (used) {
            detailText = context.getResources().getText(R.string.events_link_text);
        }
        binding.requestDateText.setText(detailText);

        // set validity text
        CharSequence validityText = context.getResources().getText(R.string.events_validity_label);
        if (!coupon.isTicket()) {
            validityText = context.getResources().getText(R.string.events_validity_label_registration);
        }
        binding.requestCountText.setText(validityText);

        // When not used, the title shows only for coupons released after the previous coupon load;
        // see isDisplayable.
        if (used) {
            binding.requestTitle.setVisibility(View.GONE);
        } else {
            // show layout for recently released coupons
            if (isDisplayable(coupon.getReleaseStartDate())) {
                binding.requestTitle.setVisibility(View.VISIBLE);
            } else {
                binding.requestTitle.setVisibility(View.GONE);
            }
        }

        if (used) {
            binding.requestTopDivider.setVisibility(View.GONE);
            binding.requestBottomDivider.setVisibility(View.GONE);
        } else {
            // Tickets get a white image area with dark gray and black text on it, while
            // non-tickets get a transparent image area with white and pale gray text.
            int secondaryColor = ContextCompat.getColor(context, R.color.white);
            if (!coupon.isTicket()) {
                binding.requestTopDivider.setVisibility(View.VISIBLE);
                binding.requestBottomDivider.setVisibility(View.GONE);

                binding.imageLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                int lightRgbCodeColor = ContextCompat.getColor(context, R.color.pale_gray);
                binding.requestCountText.setTextColor(secondaryColor);
                binding.requestNoteText.setTextColor(lightRgbCodeColor);
                binding.requestStatusText.setTextColor(lightRgbCodeColor);
                binding.requestPlaceText.setTextColor(secondaryColor);
                binding.requestTimeText.setTextColor(secondaryColor);
            } else {
                binding.requestTopDivider.setVisibility(View.GONE);
                binding.requestBottomDivider.setVisibility(View.VISIBLE);

                binding.imageLayout.setBackgroundColor(secondaryColor);
                int darkRgbCodeColor = ContextCompat.getColor(context, R.color.dark_gray);
                int blackRgbCodeColor = ContextCompat.getColor(context, R.color.black);
                binding.requestCountText.setTextColor(darkRgbCodeColor);
                binding.requestNoteText.setTextColor(darkRgbCodeColor);
                binding.requestStatusText.setTextColor(darkRgbCodeColor);
                binding.requestPlaceText.setTextColor(blackRgbCodeColor);
                binding.requestTimeText.setTextColor(blackRgbCodeColor);
            }

        }

        // show type label if the coupon type is event
        if ("Event".equals(coupon.getType())) {
            binding.ticketTypeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.ticketTypeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the same visibility and text rules as bindDetailCard to the compact card, but sets
     * no colors or backgrounds; used only swaps the link text and hides the new-release title.
     */
    static void bindCard(Coupon coupon, AbstractProfileBinding binding, boolean used) {
        CouponDetail detail = new CouponDetail();
        if (coupon.getCouponDetail() != null) {
            detail = coupon.getCouponDetail();
        }

        Context context = binding.getRoot().getContext();

        // set action label
        if (AppUtils.isNullOrBlank(detail.getCardLabel())) {
            binding.actionButton.setVisibility(View.INVISIBLE);
        } else {
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(detail.getCardLabel());
        }

        // set validity date range
        if ("2".equals(coupon.getCouponTypeId())) {
            binding.sectionLayout.setVisibility(View.VISIBLE);
            binding.captionThree.setVisibility(View.VISIBLE);
            binding.captionTwo.setText(DateFormatter.getInstance().formatValidityDate(coupon.getUseStartDate()));
            binding.captionOne.setText(DateFormatter.getInstance().formatValidityDate(coupon.getUseEndDate()));
        } else  if (!coupon.isTicket()) {
            binding.captionThree.setVisibility(View.GONE);
            binding.sectionLayout.setVisibility(View.GONE);
        } else {
            binding.sectionLayout.setVisibility(View.VISIBLE);
            binding.captionThree.setVisibility(View.VISIBLE);
            binding.captionTwo.setText(DateFormatter.getInstance().formatValidityDate(coupon.getUseStartDate()));
            binding.captionOne.setText(DateFormatter.getInstance().formatValidityDate(coupon.getUseEndDate()));

        }

        // set coupon title
        binding.captionFour.setText(AppUtils.isJapaneseLocale() ? coupon.getTitle() : detail.getEngTitle());

        // set duration
        if (AppUtils.isNullOrBlank(detail.getEventFrom()) || AppUtils.isNullOrBlank(detail.getEventTo())) {
            binding.nameText.setVisibility(View.INVISIBLE);
        } else {
            binding.nameText.setVisibility(View.VISIBLE);
            String duration = context.getString(R.string.events_label_duration,
                    DateFormatter.getInstance().formatEventDate(detail.getEventFrom()),
                    DateFormatter.getInstance().formatEventDate(detail.getEventTo()));
            binding.nameText.setText(duration);
        }

        // set see detail text
        CharSequence detailText = context.getResources().getText(R.string.events_see_detail);
        if (used) {
            detailText = context.getResources().getText(R.string.events_link_text);
        }
        binding.subtitleText.setText(detailText);

        // set validity text
        CharSequence validityText = context.getResources().getText(R.string.events_validity_label);
        if (!coupon.isTicket()) {
            validityText = context.getResources().getText(R.string.events_validity_label_registration);
        }
        binding.captionThree.setText(validityText);

        if (used) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            // show layout for recently released coupons
            if (isDisplayable(coupon.getReleaseStartDate())) {
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.titleText.setVisibility(View.GONE);
            }
        }

        // show type label if the coupon type is event
        if ("Event".equals(coupon.getType())) {
            binding.headerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.headerLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the range strip for tickets and type "2" coupons, with the action label on the left
     * and the countdown or used-on hint on the right.
     */
    public static void bindSummary(Coupon coupon, ItemDateRangeBinding binding, boolean used) {
        if (coupon.isTicket() || "2".equals(coupon.getCouponTypeId())) {
            binding.rangeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.rangeLayout.setVisibility(View.GONE);
        }

        binding.fromText.setText(getActionLabel(coupon, binding.getRoot().getContext(), used));
        binding.toText.setText(getHintLabel(coupon, binding.getRoot().getContext()));

        // The hint is empty for most states, and hiding the view then avoids leaving a blank line.
        if (binding.toText.getText().toString().isEmpty()) {
            binding.toText.setVisibility(View.GONE);
        } else {
            binding.toText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the member id, the coupon id and the current time in milliseconds with underscores, so
     * calls for the same member and coupon in different milliseconds produce different keys.
     */
    public static String buildRequestKey(String couponId) {
        return AppPreferences.getInstance().getMemberId() + "_" + couponId + "_" + DateFormatter.getInstance().getCurrentDate().getTime();
    }

    /**
     * Expects "<JP>jp</JP><EN>en</EN>". Splits on "</JP>", drops the first 4 chars from the
     * Japanese part, and the first 4 and last 5 chars from the English part. Returns "" when
     * "</JP>" is missing or a part is too short.
     */
    static String pickLocalizedText(String str) {
        // String.split drops trailing empty strings, so input that ends right at "</JP>" yields a
        // single element and falls through to "".
        String[] strArr = str.split("</JP>");
        if (strArr.length > 1) {
            String jpResult = "";
            String enResult = "";
            // Example: "<JP>abc</JP><EN>xyz</EN>" splits into "<JP>abc" and "<EN>xyz</EN>"; the
            // first becomes "abc", and the second, of length 12, is cut with substring(4, 7) to
            // "xyz".
            if (strArr[0].length() > 4) {
                jpResult = strArr[0].substring(4);
            }
            if (strArr[1].length() > 9) {
                enResult = strArr[1].substring(4, strArr[1].length() - 5);
            }
            String result = "";
            if (!AppUtils.isJapaneseLocale()) {
                result = enResult;
            } else {
                result = jpResult;
            }
            return result;
        } else {
            return "";
        }
    }

    /**
     * Breaks milliseconds into {days, hours, minutes, seconds}, truncating leftover milliseconds.
     * Example: 90,061,000 is one day (86,400,000), then 3,661,000 is one hour, 61,000 is one
     * minute and 1,000 is one second, giving {1, 1, 1, 1}. Negative input gives parts that are
     * zero or negative.
     */
    public static int[] splitDuration(long duration) {
        int days = (int) (duration / (24 * 3600 * 1000));
        long dayExcept = duration % (24 * 3600 * 1000);
        // The cast applies to dayExcept before the division; the remainder is under one day, so it
        // fits in an int.
        int hours = (int) dayExcept / (3600 * 1000);
        long hourExcept = dayExcept % (3600 * 1000);
        int mins = (int) hourExcept / (60 * 1000);
        long minExcept = hourExcept % (60 * 1000);
        int secs = (int) minExcept / 1000;
        return new int[]{days, hours, mins, secs};
    }

    /**
     * Computes the timer length minus the time elapsed since the coupon's last use date, and turns
     * negative once the timer has run out. Example: timer "0-01-00" is 3,600,000 ms; a last use 20
     * minutes ago makes 1,200,000 elapsed, leaving 2,400,000. It needs a non-null CouponDetail and
     * timer, which canUseTicket checks before it calls this method.
     */
    public static long getRemainingMillis(Coupon coupon) {
        long duration = parseDurationMillis(coupon.getCouponDetail().getTimer());
        long now = DateFormatter.getInstance().getCurrentDate().getTime();
        long invitedTime = DateFormatter.getInstance().parseDate(coupon.getLastUseDate()).getTime();
        long pastTime = now - invitedTime;
        return duration - pastTime;
    }

    /**
     * Checks in order: before the use start date, after the use end date, then the use count for
     * type "2". Only type "2" coupons can reach TICKET_REQUESTED. Example: with a maximum of 3 and
     * 3 uses inside the window, the result is TICKET_REQUESTED; with 2 uses, it is REQUEST_TICKET.
     */
    public static TicketState getTicketStatus(Coupon coupon) {
        String startTimeStr = coupon.getUseStartDate();
        String endTimeStr = coupon.getUseEndDate();
        int usedCount = coupon.getUseCount();
        int allowedCount = coupon.getMaxMemberUseCount();
        String couponType = coupon.getCouponTypeId();

        Date now = DateFormatter.getInstance().getCurrentDate();
        Date startTime = DateFormatter.getInstance().parseDate(startTimeStr);

        if (now.before(startTime)) {
            return TicketState.WAIT_UNTIL_REQUEST_TERM_STARTS;
        } else if (now.after(DateFormatter.getInstance().parseDate(endTimeStr))) {
            return TicketState.REQUEST_TERM_ENDED;
        } else if ("2".equals(couponType)) {
            if (allowedCount <= usedCount) {
                return TicketState.TICKET_REQUESTED;
            }
        }

        // Reached inside the window by any coupon that is not type "2", and by type "2" coupons
        // with uses left.
        return TicketState.REQUEST_TICKET;
    }

    /**
     * Always includes first name, last name and email, and adds further fields for lines of the
     * form Key:1 in explanationA, which must not be null. Example: the lines "PhoneRequired:1" and
     * "DoBRequired:0" add only Phone. Lines without a colon, with a value other than "1", or with
     * an unknown key are ignored, and the set absorbs repeated keys.
     */
    public static Set<ProfileField> getRequiredFields(Coupon coupon) {
        HashSet<ProfileField> fields = new HashSet<ProfileField>();
        // commonly required fields
        fields.add(ProfileField.FirstName);
        fields.add(ProfileField.LastName);
        fields.add(ProfileField.Email);

        String requirements = coupon.getExplanationA();
        // Splits on the platform line separator; each line is then split on ":", and only the
        // first two pieces are read.
        String[] lines = requirements.split(System.getProperty("line.separator"));
        for(String field: lines) {
            String[] mapping = field.split(":");
            String key = mapping[0];
            if (mapping.length > 1) {
                String value = mapping[1];
                if ("1".equals(value)) {
                    // 必須
                    switch (key) {
                        case "PhoneRequired":
                            fields.add(ProfileField.Phone);
                            break;
                        case "DoBRequired":
                            fields.add(ProfileField.DoB);
                            break;
                        case "GenderRequired":
                            fields.add(ProfileField.Gender);
                            break;
                        case "PostalRequired":
                            fields.add(ProfileField.PostalCode);
                            break;
                        case "PrefRequired":
                            fields.add(ProfileField.Prefecture);
                            break;
                        case "CityRequired":
                            fields.add(ProfileField.City);
                            break;
                        case "ChomeRequired":
                            fields.add(ProfileField.Chome);
                            break;
                    }
                }
            }
        }

        return fields;
    }

    /**
     * Chooses the left-hand button text from the ticket state, whether the coupon is a ticket, and
     * whether its countdown is running. used only changes the request text for non-ticket coupons.
     */
    public static String getActionLabel(Coupon coupon, Context context, boolean used) {
        boolean canUseTicket = TicketUtils.canUseTicket(coupon);
        TicketState status = TicketUtils.getTicketStatus(coupon);
        switch (status) {
            case TICKET_REQUESTED:
                if (coupon.isTicket()) {
                    return canUseTicket ? context.getString(R.string.events_use_ticket_within_btn) : context.getString(R.string.events_used_btn);
                } else {
                    return context.getString(R.string.events_ticket_requested_btn);
                }
            case WAIT_UNTIL_REQUEST_TERM_STARTS:
                return coupon.isTicket() ? context.getString(R.string.events_ticket_wait_until_valid_term_btn) : context.getString(R.string.events_wait_until_start_btn);
            case REQUEST_TERM_ENDED:
                return coupon.isTicket() ? context.getString(R.string.events_ticket_term_ended_btn) : context.getString(R.string.events_request_ended_btn);
            case REQUEST_TICKET:
                 if (!coupon.isTicket()) {
                     int textResId = R.string.events_request_ticket_btn;
                     if (used) {
                         textResId = R.string.events_request_ticket_btn_detail;
                     }
                     return context.getString(textResId);
                 } else if ("2".equals(coupon.getCouponTypeId())) {
                     // In this state a type "2" coupon still has uses left, because
                     // getTicketStatus returns TICKET_REQUESTED once uses reach the maximum; the
                     // shown count is therefore at least 1, for example 3 allowed minus 1 used
                     // gives 2.
                     return canUseTicket ? context.getString(R.string.events_use_ticket_within_btn) : context.getString(R.string.events_use_left, coupon.getMaxMemberUseCount() - coupon.getUseCount());
                 } else {
                     return context.getString(R.string.events_show_ticket_btn);
                 }
        }
        // Reached for any state not handled by the cases above.
        return "";
    }

    /**
     * Returns the remaining-time text while a countdown is running, the used-on date after a
     * ticket has been used, and "" for the waiting, ended and non-ticket request states.
     */
    public static String getHintLabel(Coupon coupon, Context context) {
        boolean canUseTicket = TicketUtils.canUseTicket(coupon);
        TicketState status = TicketUtils.getTicketStatus(coupon);
        switch (status) {
            case TICKET_REQUESTED:
                if (canUseTicket) {
                    long remain = TicketUtils.getRemainingMillis(coupon);
                    int[] values = TicketUtils.splitDuration(remain);
                    return formatRemaining(values, context);
                } else {
                    return formatUsedOn(coupon.getLastUseDate(), context);
                }
            case REQUEST_TICKET:
                if (coupon.isTicket()) {
                    if (canUseTicket) {
                        long remain = TicketUtils.getRemainingMillis(coupon);
                        int[] values = TicketUtils.splitDuration(remain);
                        return formatRemaining(values, context);
                    } else {
                        // used
                        return formatUsedOn(coupon.getLastUseDate(), context);
                    }
                }
        }
        return "";
    }

    /**
     * Shows only the largest non-zero unit, truncated. Example: {0, 5, 30, 0} gives "5" followed
     * by the hour unit. When every part is zero or negative, the result falls through to the
     * seconds value.
     */
    private static String formatRemaining(int[] values, Context context) {
        if (values != null && values.length == 4) {
            if (values[0] > 0) {
                return values[0] + context.getString(R.string.unit_day);
            } else if (values[1] > 0) {
                return values[1] + context.getString(R.string.unit_hour);
            } else if (values[2] > 0) {
                return values[2] + context.getString(R.string.unit_minute);
            } else {
                return values[3] + context.getString(R.string.unit_second);
            }
        }
        return "";
    }

    /**
     * Returns "" when there is no use date, so bindSummary hides the hint view.
     */
    private static String formatUsedOn(String date, Context context) {
        return AppUtils.isNullOrBlank(date) ? "" : context.getString(R.string.events_used_on, DateFormatter.getInstance().formatUsedOnDate(date));
    }

    /**
     * Returns true when no previous coupon load time is stored; otherwise the coupon counts as new
     * only if its release start is strictly after that stored time.
     */
    private static boolean isDisplayable(String releaseStart) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        String loadedTime = appPreferences.getPreviousCouponLoadedTime();

        if (AppUtils.isNullOrBlank(loadedTime)) {
            return true;
        }

        Date days30 = DateFormatter.getInstance().parseDate(loadedTime);
        Date startDate = DateFormatter.getInstance().parseDate(releaseStart);
        return startDate.after(days30);
    }

    /**
     * The conditions are evaluated left to right and stop at the first false, so
     * getRemainingMillis runs last and only once the detail and its timer are known to be present.
     * A timer of "00-00-00" and any coupon type other than "2" never count as usable.
     */
    public static boolean canUseTicket(Coupon coupon) {
        return !AppUtils.isNullOrBlank(coupon.getLastUseDate()) &&
                coupon.getCouponDetail() != null &&
                !AppUtils.isNullOrBlank(coupon.getCouponDetail().getTimer()) &&
                !coupon.getCouponDetail().getTimer().equals("00-00-00") &&
                "2".equals(coupon.getCouponTypeId()) &&
                TicketUtils.getRemainingMillis(coupon) > 0;
    }

    /**
     * Reads a "days-hours-minutes" timer; input that does not have exactly three parts, or has a
     * part that is not a number, gives 0.
     */
    private static long parseDurationMillis(String duration) {
        String[] parts = duration.split("-");
        if (parts.length == 3) {
            try {
                long days = Long.parseLong(parts[0].trim());
                long hours = Long.parseLong(parts[1].trim());
                long minutes = Long.parseLong(parts[2].trim());
                // Example: "1-02-30" gives 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000 ms. The
                // multiplications run in long because each unit count is a long.
                return days * (24 * 3600 * 1000) + hours * (3600 * 1000) + minutes * (60 * 1000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
