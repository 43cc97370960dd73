/*
 * Turns a stored language code into one of the two supported locales.
 */
package com.dalvorix.ginzasix.utils.extensions;

import java.util.Locale;

/**
 * Maps a stored language preference to the locale of the texts to show.
 */
public final class LanguageCodes {

    private LanguageCodes() {}

    /**
     * "ja" gives {@link Locale#JAPANESE}; any other code, or none, gives {@link Locale#ENGLISH}.
     */
    public static Locale toLocale(String languagePref) {
        // Lower-casing and the prefix test also accept forms such as "JA" or "ja-JP".
        return languagePref != null && languagePref.toLowerCase(Locale.ROOT).startsWith("ja")
                ? Locale.JAPANESE : Locale.ENGLISH;
    }
}
