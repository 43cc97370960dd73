/*
 * Holds one Firebase Analytics handle per screen. init must run first, and until it has run with a
 * non-null activity, setUserId does nothing.
 */
package com.dalvorix.ginzasix.analytics;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports to Firebase Analytics for one screen; bound to the screen's activity in onCreate.
 */
public class AnalyticsTracker {

    private FirebaseAnalytics analytics;

    public void init(Activity activity) {
        // A null activity leaves the handle unset, so later calls stay no-ops instead of failing.
        if (activity != null) {
            analytics = FirebaseAnalytics.getInstance(activity);
        }
    }

    /**
     * Ties later events to the logged-in member; ignored before init.
     */
    public void setUserId(String userId) {
        if (analytics != null) {
            analytics.setUserId(userId);
        }
    }
}
