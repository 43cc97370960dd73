package com.galtanor.slutilities;

import android.content.Context;
import android.os.Build;

import com.galtanor.obfuscated.DeviceInfo;
import com.galtanor.obfuscated.OperatingSystem;
import com.galtanor.obfuscated.SdkPlatform;
import com.galtanor.obfuscated.SharedPreferenceStore;
import com.galtanor.slutilities.type.Version;

/**
 * The Sdk Configuration.
 */
public class SdkConfig {
    /**
     * The current version of the SDK.
     */
    public static final Version sdkVersion = new Version("4.13.1");

    /**
     * Get the server URL.
     * @return The URL of the server used for communication
     */
    public static String getServerUrl() {
        return System.getProperty(SERVER_URL_SETTING, serverUrl);
    }

    /** Setting (system property) naming the location, usage and geo-messenger server. */
    public static final String SERVER_URL_SETTING = "galtanor.serverUrl";
    /** Setting (system property) naming the map download server. */
    public static final String MDS_URL_SETTING = "galtanor.mdsUrl";

    /**
     * Used when the setting is not given: the stand-in server on this machine.
     */
    private static String serverUrl = "http://127.0.0.1:8766";

    /**
     * Get the map download server URL.
     * @return The URL of the MDS server.
     */
    public static String getMdsUrl() {
        return System.getProperty(MDS_URL_SETTING, mdsUrl);
    }

    /**
     * Returned as is by getMdsUrl; it is not final, so callers should use the getter rather than
     * copying the value.
     */
    private static String mdsUrl = "http://127.0.0.1:8766";

    /**
     * Get the App Key
     * @param context The context
     * @return The app key.
     */
    public static String getAppKey(Context context) {
        return SharedPreferenceStore.getInstance(context).getAppKey();
    }

    /**
     * Get the information of the current device.
     * @param context The context
     * @return The information of the current device
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        // The app key is read from shared preferences on every call, so changing the stored key
        // changes later device info.
        DeviceInfo diTemp = new DeviceInfo(
                getAppKey(context),
                sdkVersion,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.PRODUCT,
                Build.FINGERPRINT,
                platform,
                OperatingSystem.ANDROID);
        // MapHandler compares this version with the stored one, so raising it clears every cached
        // map on the next start.
        return diTemp;
    }

    private static SdkPlatform platform = SdkPlatform.SDK;

    /**
     * Get the SDK version string.
     * @return The version string.
     */
    public static String getSdkVersionString() {
        return sdkVersion.toString();
    }

}
