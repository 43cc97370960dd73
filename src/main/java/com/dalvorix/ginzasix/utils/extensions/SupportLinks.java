/*
 * Reads the support e-mail address and phone number from the given context's string resources.
 */
package com.dalvorix.ginzasix.utils.extensions;

import android.content.Context;

import com.dalvorix.ginzasix.R;

/**
 * The support contact shown in the maintenance dialog.
 */
public final class SupportLinks {

    private SupportLinks() {}

    public static String getEmail(Context context) {
        return context.getString(R.string.support_email);
    }

    /**
     * The phone number comes from the same resource as the forgotten member id dialog.
     */
    public static String getPhoneNumber(Context context) {
        return context.getString(R.string.forgot_memberid_dialog_phone_number);
    }
}
