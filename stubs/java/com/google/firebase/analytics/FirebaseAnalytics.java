package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (its served package needs Google Play services and Firebase's
 * component discovery, neither of which runs here): keeps the logged events and the user id, and
 * logs each event under the tag "FA" as the real one does in verbose mode.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<String> events = new ArrayList<>();
    private String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Events stay in this process and are never uploaded, unlike Firebase Analytics, which
        // sends them to its servers.
        events.add(name);
        Log.v("FA", "Logging event: name=" + name + ", params=" + params);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
