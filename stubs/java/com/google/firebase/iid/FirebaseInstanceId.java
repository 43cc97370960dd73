package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

/**
 * Stand-in for Firebase Instance ID (firebase-iid; its served package needs a started Firebase app
 * and Google's servers): the push token is made once per install, from random bytes, and kept in
 * the app's preferences, as the real one keeps its token until the app's data is cleared.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        SharedPreferences store = ActivityThread.currentApplication()
                .getSharedPreferences("com.google.firebase.iid", 0);
        String token = store.getString("token", null);
        if (token == null) {
            // Made locally from random bytes, unlike Firebase, which fetches the token from its
            // servers.
            token = random(8) + ":" + random(105);
            store.edit().putString("token", token).apply();
        }
        final String result = token;
        // The task is already complete when it is returned; Firebase completes it later.
        return Tasks.forResult(() -> result);
    }

    private static String random(int size) {
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
