/*
 * Starts the app. onCreate opens Realm, then the preferences, then sets up three service clients
 * from the ServerUrls fields as they stand at that moment. The injection component is created on
 * first request and reused after that. The file getters only build paths and create no files.
 */
package com.dalvorix.ginzasix.global;

import android.app.Application;

import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.api.ServiceClient;
import com.dalvorix.ginzasix.config.ServerUrls;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application: sets up storage, preferences and the service clients at start-up, and holds
 * the dependency-injection component that activities and fragments are filled from.
 */
public class G6Application extends Application implements GeneratedComponentManager<Object> {

    /** Intent extra carrying the body of a push notification to the top screen. */
    public static final String NOTIFICATION_BODY_KEY = "com.dalvorix.ginzasix.global.G6Application.NOTIFICATION_BODY_KEY";

    private ApplicationComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        RealmManager.initRealm(this);
        try {
            // A security or I/O failure is rethrown unchecked, so start-up fails instead of going
            // on without preferences.
            AppPreferences.init(this);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("Cannot open the app's preferences", e);
        }
        // After initRealm: the client takes up the stored token.
        ApiClient.init(ServerUrls.memberApi);
        // Reads ServerUrls now. A useServer call made after onCreate does not reach these clients
        // through these arguments.
        MemberRequests.init(ServerUrls.platform, ServerUrls.platformClientApiId);
        ServiceClient.init(ServerUrls.webLogin);
    }

    @Override
    public synchronized Object generatedComponent() {
        // Because the method is synchronized, two threads cannot each create a component and end
        // up with separate copies of the app-wide objects.
        if (component == null) {
            component = new ApplicationComponent();
        }
        return component;
    }

    public FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(this);
    }

    /** The stored profile photo. */
    public File getProfileImageFile() {
        return new File(getFilesDir(), "profile_image.png");
    }

    /** Where a cropped photo is written. */
    public File getCroppedImageFile() {
        return new File(getFilesDir(), "profile_cropped.png");
    }

    /** The picture taken or picked, before cropping. */
    public File getProfileTempFile() {
        // Unlike the two profile files in the files directory, this file lives in the cache
        // directory, which the system may clear.
        return new File(getCacheDir(), "profile_temp.jpg");
    }
}
