/*
 * Static helpers for the onboarding forms: ICU width conversion, a birthday comparison and length
 * or format limits. No method keeps any state or changes its argument. Apart from isValidPhone,
 * which leaves blanks to AppUtils.isNullOrBlank, each method dereferences its input and so needs a
 * non-null value.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import android.util.Patterns;

import com.ibm.icu.text.Transliterator;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.utils.AppUtils;

public class FormValidator {

    /**
     * Convert digits and letters of a string to half width.
     * @param input : String to be converted
     * @return converted String
     */
    public static String toHalfWidth(String input) {
        // Converts one character at a time, and only digits and upper- or lowercase letters go
        // through the transliterator. Everything else, such as punctuation or kana, is copied
        // unchanged. Example: full-width A, full-width 1 and a full-width hyphen become half-width
        // A1 followed by the unchanged full-width hyphen.
        String output = "";
        // A new transliterator instance is requested on every call.
        Transliterator toHalfWidthTransliterator = Transliterator.getInstance("Fullwidth-Halfwidth");
        for (char c : input.toCharArray()) {
            String output_ele = Character.toString(c);
            if (Character.getType(c) == Character.DECIMAL_DIGIT_NUMBER || Character.getType(c) == Character.LOWERCASE_LETTER || Character.getType(c) == Character.UPPERCASE_LETTER) {
                output_ele = toHalfWidthTransliterator.transliterate(output_ele);
            }
            output += output_ele;
        }

        return output;
    }

    /**
     * Convert the string to full-width characters if it contains a single byte character
     */
    public static String toFullWidthIfNeeded(String input) {
        String returnValue;
        // A single ASCII or half-width katakana character makes the whole string go through the
        // transliterator, not just that character. Otherwise the input is returned as it is.
        if (containsSingleByte(input)) {
            Transliterator toFullWidthTransliterator = Transliterator.getInstance("Halfwidth-Fullwidth");
            returnValue = toFullWidthTransliterator.transliterate(input);
        } else {
            returnValue = input;
        }
        return returnValue;
    }

    /**
     * Judgement is including single byte character.
     * @param input : String to be judged
     * @return input is include one-byte character, true is returned
     */
    private static boolean containsSingleByte(String input) {
        boolean returnValue = false;
        for (char ele : input.toCharArray()) {
            // U+0000 to U+007F is ASCII, and U+FF61 to U+FF9F is the half-width katakana and
            // punctuation block. The loop stops at the first match.
            if (ele <= '\u007F' || (ele >= '\uFF61' && ele <= '\uFF9F')) {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }

    /**
     * Validate member date of birth against entered date.
     *
     * @param member   Member information set
     * @param birthDay DOB
     * @return True if entered date matches
     */
    public static boolean matchesBirthDate(Member2 member, String birthDay) {
        // Exact, case-sensitive equality, so both dates must use the same format, and the member's
        // birthday must be non-null.
        if (member.getBirthday().equals(birthDay)) {
            return true;
        }
        return false;
    }

    /**
     * Return whether name is at most 30 characters long
     *
     * @param name User name
     * @return Whether name is within allocated length
     */
    public static boolean isNameWithinLimit(String name) {
        // Like every length check here, this counts UTF-16 chars, so a character outside the Basic
        // Multilingual Plane counts as two. Exactly 30 passes.
        if (name.length() <= 30) {
            return true;
        }
        return false;
    }

    /**
     * Return whether address is at most 120 characters long
     *
     * @param address Address
     * @return Whether address is within allocated length
     */
    public static boolean isAddressWithinLimit(String address) {
        if (address.length() <= 120) {
            return true;
        }
        return false;
    }

    /**
     * Validate email address.
     *
     * @param input Email address
     * @return Return TRUE if the address matches and its last domain part has at least two characters
     */
    public static boolean isValidEmail(final String input) {
        if (Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
            String[] splited = input.split("@");
            String domain = splited[1];
            String[] name = domain.split("\\.");
            return name.length <= 0 || name[name.length - 1].length() >= 2;
        }
        return false;
    }

    /**
     * Return if the string has the length less than or equal to 60.
     * In case of having 60 characters, true is returned.
     */
    public static boolean isWithinLength60(final String input) {
        if (input.length() <= 60) {
            return true;
        }
        return false;
    }

    /**
     * Return if the string has the length less than or equal to 120.
     * In case of having 120 characters, true is returned.
     */
    public static boolean isWithinLength120(final String input) {
        if (input.length() <= 120) {
            return true;
        }
        return false;
    }


    /**
     * Validate whether phone number is in the correct format.
     *
     * @param pcTel Phone number string
     * @return Return TRUE if blank or 11 characters long
     */
    public static boolean isValidPhone(final String pcTel) {
        // Null or blank counts as not entered. Otherwise the length must be exactly 11, and the
        // content is not checked, so 10 characters fail.
        if (AppUtils.isNullOrBlank(pcTel) || pcTel.length() == 11) {
            return true;
        }
        return false;
    }

    /**
     * Return whether postal code is empty or 7 characters long
     *
     * @param postalCode Postal code string
     * @return Return TRUE if length is valid
     */
    public static boolean isEmptyOrPostalCode(String postalCode) {
        // Empty means not entered. Otherwise exactly 7 characters of any kind are required, so 6
        // or 8 fail.
        if (postalCode.length() == 0 || postalCode.length() == 7) {
            return true;
        }
        return false;
    }

    /**
     * Return whether the string is at most 6 characters long
     *
     * @param searchTerm Input string
     * @return Return TRUE if length is valid
     */
    public static boolean isWithinLength6(String searchTerm) {
        // The limit is inclusive: 6 characters pass and 7 fail.
        if (searchTerm.length() <= 6) {
            return true;
        }
        return false;
    }

    /**
     * Return whether memo input is at most 120 characters long
     * @param text User input.
     * @return Whether user input is within limit
     */
    public static boolean isMemoWithinLimit(final String text) {
        // Uses the same inclusive 120 limit as isWithinLength120 and isAddressWithinLimit.
        if (text.length() <= 120) {
            return true;
        }
        return false;
    }
}
