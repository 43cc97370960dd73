package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Crashlytics (its served package needs Firebase's component discovery,
 * which does not start under Robolectric): records non-fatal reports in memory and logs them.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        // The report is only kept in memory and logged; Crashlytics would upload it to its
        // servers.
        recorded.add(throwable);
        Log.w("FirebaseCrashlytics", "non-fatal report", throwable);
    }
}
