/*
 * Static format checks used by LoginFragment. A member ID must be exactly nine ASCII digits. A
 * password is checked for characters before length.
 */
package com.dalvorix.ginzasix.ui.login;

import android.text.TextUtils;

import com.dalvorix.ginzasix.enums.ValidationResult;

public class LoginValidator {

    public static boolean isValidMemberId(String memberId) {
        return !TextUtils.isEmpty(memberId) && memberId.matches("^[0-9]{9}$");
    }

    /**
     * null and any non-alphanumeric character give INVALID_CHARACTER. "abc-123" gives
     * INVALID_CHARACTER, "" and "abc12" give OUT_OF_RANGE, and "abc123" gives VALID.
     */
    public static ValidationResult validatePassword(String password) {
        ValidationResult result;

        if (password == null || !password.matches("^[a-zA-Z0-9]*$")) {
            result = ValidationResult.INVALID_CHARACTER;
        } else if (password.length() < 6 || password.length() > 14) {
            result = ValidationResult.OUT_OF_RANGE;
        } else {
            result = ValidationResult.VALID;
        }

        return result;
    }

}
