/*
 * Parses server date strings and formats dates for display, and has two number helpers that keep
 * only digits. Server values are parsed with fixed US patterns and anything that does not match
 * strictly is rejected. Display text uses the static locale, which every call reads, so setLocale
 * changes all later output at once. The instance methods hold no state of their own: each joins a
 * parse step (parseDate, parseServerDate or parse) to a format step, and turns a failure into null
 * or "" as each method states.
 */
package com.dalvorix.ginzasix.utils;

import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts dates between the server's forms (birthday {@code yyyyMMdd}, coupon times
 * {@code yyyy/MM/dd HH:mm:ss}) and the text shown on screen, which follows the app language set
 * through {@link #setLocale(Locale)}: Japanese {@code yyyy/MM/dd}, otherwise {@code MMM d, yyyy}.
 * A new SimpleDateFormat is built on every call because it is not thread-safe.
 */
public class DateFormatter {

    /**
     * Date form the member API uses (birthday, trade date, date keys).
     */
    private static final String API_PATTERN = "yyyyMMdd";

    /**
     * Date-time form of coupon and news dates on the content platform.
     */
    private static final String PLATFORM_PATTERN = "yyyy/MM/dd HH:mm:ss";

    /**
     * Forms accepted from the servers where the exact one is not fixed, tried in this order.
     */
    private static final String[] SERVER_PATTERNS = {
            PLATFORM_PATTERN, "yyyy/MM/dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "yyyy/MM/dd", "yyyy-MM-dd", API_PATTERN
    };

    private static DateFormatter instance;

    /**
     * Static, so a change made through setLocale applies to every caller; until then it is the
     * device default.
     */
    private static Locale locale = Locale.getDefault();

    private DateFormatter() {
    }

    public static synchronized DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance;
    }

    /**
     * Language of the displayed dates; called whenever the app locale is applied.
     */
    public static void setLocale(Locale newLocale) {
        // A null locale is ignored and the previous one is kept.
        if (newLocale != null) {
            locale = newLocale;
        }
    }

    /**
     * Parses value with the given pattern; null when it does not match.
     */
    public static Date parseDate(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            // Locale.US keeps the digits and month names fixed whatever the app language, because
            // these patterns describe server text.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects values such as month 13 instead of rolling them over
            // into the next year.
            format.setLenient(false);
            return format.parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Phone number or postal code as it is edited on screen: half-width digits only, "" for null.
     */
    public static String formatNumber(String number) {
        return digitsOf(number);
    }

    /**
     * Phone number or postal code as the API takes it: half-width digits only, "" for null.
     */
    public static String normalizeNumber(String number) {
        return digitsOf(number);
    }

    private static String digitsOf(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (char c : number.toCharArray()) {
            // Character.digit also reads full-width digits.
            int value = Character.digit(c, 10);
            if (value >= 0) {
                // Each digit is rewritten in its ASCII form, so full-width "０９" becomes "09",
                // while letters, hyphens and spaces are dropped.
                digits.append((char) ('0' + value));
            }
        }
        return digits.toString();
    }

    private static boolean isJapanese() {
        return "ja".equals(locale.getLanguage());
    }

    private static String displayDatePattern() {
        // Only the language counts, so any "ja" locale gives the numeric form and every other
        // language gives the month-name form in that language.
        return isJapanese() ? "yyyy/MM/dd" : "MMM d, yyyy";
    }

    private static String displayDateTimePattern() {
        return isJapanese() ? "yyyy/MM/dd HH:mm" : "MMM d, yyyy HH:mm";
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        // The display locale decides the month names, e.g. "May 1, 2024" in English.
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    /**
     * Parses a server date in any of the accepted forms; null when none matches.
     */
    private static Date parseServerDate(String value) {
        // Blank text is rejected here, so no pattern is ever tried on it.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        // Order matters because parse reads only a leading part of the text. The full date-time
        // pattern comes first, so "2024/05/01 10:30:00" keeps its seconds instead of matching
        // "yyyy/MM/dd HH:mm" or "yyyy/MM/dd" and losing them.
        for (String pattern : SERVER_PATTERNS) {
            Date date = parseDate(value, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * Displayed date to the API birthday form {@code yyyyMMdd}; "" when the text is not a date.
     */
    public String toBirthdayString(String displayDate) {
        // The text is parsed back with the current display pattern, so it must have been produced
        // under the same locale.
        Date date = parse(displayDate);
        return date == null ? "" : new SimpleDateFormat(API_PATTERN, Locale.US).format(date);
    }

    /**
     * API date {@code yyyyMMdd} to the displayed form; "" when it is not a date.
     */
    public String toDisplayFormat(String apiDate) {
        // Example: "20240501" shows as "2024/05/01" in Japanese and as "May 1, 2024" otherwise.
        String text = format(parseDate(apiDate, API_PATTERN), displayDatePattern());
        return text == null ? "" : text;
    }

    /**
     * Date as displayed in date fields and on the profile and points pages.
     */
    public String formatDate(Date date) {
        return format(date, displayDatePattern());
    }

    /**
     * API date {@code yyyyMMdd} (the points history trade date) to the displayed form.
     */
    public String formatDate(String apiDate) {
        return toDisplayFormat(apiDate);
    }

    /**
     * Parses displayed text back into a date; null when it does not match the displayed form.
     */
    public Date parse(String displayDate) {
        if (displayDate == null) {
            return null;
        }
        try {
            // Parsing uses the display locale, so English month abbreviations parse only while the
            // locale is English.
            SimpleDateFormat format = new SimpleDateFormat(displayDatePattern(), locale);
            format.setLenient(false);
            return format.parse(displayDate.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Locale-independent day key ({@code yyyyMMdd}) for stored flags such as the notices shown.
     */
    public String formatDateKey(Date date) {
        // Locale.US keeps the key the same in every app language, so a flag stored under one
        // language is still found under another.
        return date == null ? null : new SimpleDateFormat(API_PATTERN, Locale.US).format(date);
    }

    /**
     * Notice text with HTML markup, ready for a TextView.
     */
    public CharSequence formatHtml(String html) {
        // Null is passed on as empty text.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Expiry date of a point balance for display; null when it cannot be read.
     */
    public String formatExpireDate(String serverDate) {
        // Unlike the other server-date formatters, this one returns null, not "", for an
        // unreadable date.
        return format(parseServerDate(serverDate), displayDatePattern());
    }

    /**
     * Start or end of a coupon's validity, with its time; "" when it cannot be read.
     */
    public String formatValidityDate(String serverDate) {
        String text = format(parseServerDate(serverDate), displayDateTimePattern());
        return text == null ? "" : text;
    }

    /**
     * Start or end day of an event; "" when it cannot be read.
     */
    public String formatEventDate(String serverDate) {
        String text = format(parseServerDate(serverDate), displayDatePattern());
        return text == null ? "" : text;
    }

    /**
     * Time a ticket was used; "" when it cannot be read.
     */
    public String formatUsedOnDate(String serverDate) {
        String text = format(parseServerDate(serverDate), displayDateTimePattern());
        return text == null ? "" : text;
    }

    /**
     * Parses a date sent by a server (coupon times, stored load times); null when unreadable.
     */
    public Date parseDate(String serverDate) {
        return parseServerDate(serverDate);
    }

    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Time stamp ({@code yyyy/MM/dd HH:mm:ss}) recorded with a changed mail setting.
     */
    public String getAuthToken() {
        // The pattern is the first of SERVER_PATTERNS, so this value parses back through
        // parseDate.
        return new SimpleDateFormat(PLATFORM_PATTERN, Locale.US).format(getCurrentDate());
    }
}
