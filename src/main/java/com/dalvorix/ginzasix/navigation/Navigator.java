/*
 * Turns a URL, an email address or a phone number into a view, send-to or dial intent and starts
 * it through one shared helper. Nothing is returned, so a caller cannot tell whether an app
 * actually opened.
 */
package com.dalvorix.ginzasix.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the pages and apps that the update and maintenance dialogs point to.
 */
public final class Navigator {

    public void openStoreLink(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void sendEmail(Context context, String address) {
        // fromParts encodes the address as the scheme-specific part, so characters such as spaces
        // are escaped.
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)));
    }

    public void callPhone(Context context, String number) {
        // ACTION_DIAL only fills in the dialer. No call is placed, and no call permission is
        // needed.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    /**
     * Starts the intent in a new task when the context is not an activity; a device with no app for
     * it leaves the screen as it is.
     */
    private void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-activity context, such as the application, needs
            // this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
