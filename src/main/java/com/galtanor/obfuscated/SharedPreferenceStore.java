package com.galtanor.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtanor.slutilities.type.Version;

import java.util.UUID;

/**
 * Stores basic data points for the SDK.
 * <p>
 * An instance of this class is accessible through {@link #getInstance(Context)}.
 */
public class SharedPreferenceStore implements PreferenceStore {

    private SharedPreferences prefs = null;
    /**
     * Both statics are read and written only inside the synchronized getInstance.
     */
    private static PreferenceStore instance;
    private static Context appContext;

    private SharedPreferenceStore(Context context) {
        prefs = context.getSharedPreferences("SLIndoorLocationSDK_shared_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Access an instance of {@link SharedPreferenceStore}.
     *
     * @param context Context that has access to preferences.
     * @return The shared instance of {@link SharedPreferenceStore}.
     * @see SharedPreferenceStore
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        // Hold a copy of the application context (not Activity context, which prevents its GC)
        Context ctx = context.getApplicationContext();
        // A different application context replaces the cached store rather than reusing it.
        if (instance == null || !ctx.equals(appContext)) {
            appContext = ctx;
            instance = new SharedPreferenceStore(appContext);
        }
        return instance;
    }

    /**
     * Get persisted device ID by {@link #getInstance preferences access}.
     * If no ID can be found a new one will be created
     * and stored for future access.
     *
     * @return Device ID associated with this instance.
     */
    @Override
    public String getDeviceId() {
        String result;
        // The first call generates a random UUID and saves it, so later calls return that same ID.
        if (prefs.contains("deviceId")) {
            result = prefs.getString("deviceId", null);
        } else {
            result = UUID.randomUUID().toString();
            saveDeviceId(result);
        }
        return result;
    }

    /**
     * The app key identifies this installation to the servers; it is the device ID.
     */
    @Override
    public String getAppKey() {
        return getDeviceId();
    }

    @Override
    public void setSdkVersion(Version version) {
        SharedPreferences.Editor editor = prefs.edit();
        // getSdkVersion rebuilds this with new Version(String), so toString must round-trip.
        editor.putString("SLSdkVersion", version.toString());
        // commit writes synchronously and blocks the caller until the value is stored.
        editor.commit();
    }

    @Override
    public void setKeyStoreJson(String keyStoreJson) {
        // Same key that getKeyStoreJson reads; EncryptedMapStore parses it on construction.
        prefs.edit().putString("senionBeaconMessageEncryptionKeyStoreJson", keyStoreJson).commit();
    }

    @Override
    public Version getSdkVersion() {
        if (prefs.contains("SLSdkVersion")) {
            String versionString = prefs.getString("SLSdkVersion", null);
            // Null when no version was ever stored.
            return versionString == null ? null : new Version(versionString);
        }

        return null;
    }

    /**
     * Save a new device ID {@link #getInstance preferences access}.
     * Erases previously saved device ID.
     */
    public void saveDeviceId(String deviceId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("deviceId", deviceId);
        editor.commit();
    }

    @Override
    public String getKeyStoreJson() {
        // The "{}" default lets a first run parse as an empty key map.
        return prefs.getString("senionBeaconMessageEncryptionKeyStoreJson", "{}");
    }
}
