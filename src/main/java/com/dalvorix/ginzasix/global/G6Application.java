package com.dalvorix.ginzasix.global;

import android.app.Application;

import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.api.ServiceClient;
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

    /** Setting: base URL of the member services (the stand-in server on this machine by default). */
    public static final String SERVER_PROPERTY = "g6.server";

    private ApplicationComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        String server = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8765/");
        RealmManager.initRealm(this);
        try {
            AppPreferences.init(this);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("Cannot open the app's preferences", e);
        }
        MemberRequests.init(server, getString(com.dalvorix.ginzasix.R.string.client_api_id));
        ServiceClient.init(server);
    }

    @Override
    public synchronized Object generatedComponent() {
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
        return new File(getCacheDir(), "profile_temp.jpg");
    }
}
