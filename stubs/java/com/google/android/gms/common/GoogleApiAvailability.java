package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for play-services-base's GoogleApiAvailability (the real one looks for the Google Play
 * services app, signed by Google, which a Robolectric device does not have): it stands in for that
 * app, so Play services are available; the rest is the real {@link GoogleApiAvailabilityLight}.
 */
public class GoogleApiAvailability extends GoogleApiAvailabilityLight {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        // The minimum version is ignored, whereas the library answers
        // SERVICE_VERSION_UPDATE_REQUIRED when the installed app is older than it.
        return ConnectionResult.SUCCESS;
    }

    /** The error with a button to its resolution (installing or updating Play services). */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        Intent resolution = getErrorResolutionIntent(activity, errorCode, "d");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(getErrorString(errorCode));
        if (resolution != null) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(resolution, requestCode));
        }
        return builder.create();
    }
}
