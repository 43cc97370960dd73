/*
 * Gives app-wide access to one encrypted SharedPreferences store that holds member credentials,
 * the language, timestamps and UI flags. init must run first: it gets a secret from
 * KeyStoreKeyGenerator, builds the obscured store with it, and copies older values from a legacy
 * file when no member ID exists yet. getInstance throws until init has assigned the store, and it
 * returns one lazily created instance. Each typed setter and getter maps to a fixed key through
 * putLong, putString, putBoolean and the matching getters, which return a default when the key is
 * absent.
 */
package com.dalvorix.ginzasix.prefs;

import android.app.Application;
import android.content.SharedPreferences;

import in.co.ophio.secure.core.KeyStoreKeyGenerator;
import in.co.ophio.secure.core.ObscuredPreferencesBuilder;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Locale;

public class AppPreferences {

    /**
     * Set only by init; while it is null, getInstance throws.
     */
    private static SharedPreferences prefs;
    private static AppPreferences instance;

    private AppPreferences() {
    }

    /**
     * Runs only when no member ID is stored yet. It opens the legacy file with the same secret and
     * copies each of the four keys only when the new store lacks it and the legacy one has it.
     * putString also skips empty legacy values.
     */
    private static void migrateLegacyPrefs(Application context, String encryptionKey) {
        if (getInstance().getMemberId() == null) {
            ObscuredPreferencesBuilder builder = new ObscuredPreferencesBuilder();
            builder.setApplication(context);
            builder.obfuscateValue(true);
            builder.obfuscateKey(true);
            builder.setSharePrefFileName("com.dalvorix.ginzasix.f.a");
            builder.setSecret(encryptionKey);
            SharedPreferences oldPrefs = builder.createSharedPrefs();

            if (getInstance().getApplicationUuid() == null &&
                    oldPrefs.getString("application_uuid", null) != null) {
                getInstance().setApplicationUuid(oldPrefs.getString("application_uuid", null));
            }
            if (getInstance().getMemberId() == null &&
                    oldPrefs.getString("memberId", null) != null) {
                getInstance().setMemberId(oldPrefs.getString("memberId", null));
            }
            if (getInstance().getPassword() == null &&
                    oldPrefs.getString("password", null) != null) {
                getInstance().setPassword(oldPrefs.getString("password", null));
            }
            // getLanguagePref falls back to the device language, so this branch only runs if
            // that language is null.
            if (getInstance().getLanguagePref() == null &&
                    oldPrefs.getString("language_pref", null) != null) {
                getInstance().setLanguagePref(oldPrefs.getString("language_pref", null));
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Throws
     * IllegalArgumentException until init has assigned prefs.
     */
    public static synchronized AppPreferences getInstance() {

        if (prefs == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        }

        if (instance == null) {
            instance = new AppPreferences();
        }

        return instance;
    }

    /**
     * Lets callers test readiness instead of catching the exception from getInstance.
     */
    public static boolean isInitialized() {
        return prefs != null;
    }

    public static void init(Application context) throws GeneralSecurityException, IOException {
        String encryptionKey;
        try {
            encryptionKey = KeyStoreKeyGenerator.get(context, context.getPackageName()).loadOrGenerateKeys();
        } catch (Exception e) {
            e.printStackTrace();
            encryptionKey = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }

        ObscuredPreferencesBuilder builder = new ObscuredPreferencesBuilder();
        builder.setApplication(context);
        builder.obfuscateValue(true);
        builder.obfuscateKey(true);
        builder.setSharePrefFileName("c.g.a.h.a");
        builder.setSecret(encryptionKey);
        // Assigned before migrateLegacyPrefs because the migration calls getInstance, which throws
        // while prefs is null.
        prefs = builder.createSharedPrefs();

        migrateLegacyPrefs(context, encryptionKey);
    }

    public void setForceRefresh(boolean forceRefresh) {
        putBoolean("force_refresh", forceRefresh);
    }

    public void setLanguagePref(String value) {
        putString("language_pref", value);
    }

    public void setMemberCredentials(String memberId, String password) {
        // The two writes are independent, so a null or empty password is skipped while the member
        // ID is still saved.
        putString("memberId", memberId);
        putString("password", password);
    }

    public void putLong(String key, long value) {
        // Null or empty keys are ignored. apply() updates memory at once and writes to disk in the
        // background.
        if (!(key == null || key.isEmpty())) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public void putString(String key, String value) {
        // Null or empty values are skipped, so this cannot erase a stored string and the previous
        // value remains. Only clear() removes data.
        if (!(key == null || key.isEmpty() || value == null || value.isEmpty())) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (!(key == null || key.isEmpty())) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public void setBluetoothAlertTimestamp(long timestamp) {
        putLong("bluetoothAlertTimestamp", timestamp);
    }

    public void setBrightestScreenOpened(boolean flag) {
        putBoolean("brightest_screen_opened", flag);
    }

    public void setCouponLoadedTime(String couponLoadedTime) {
        putString("couponLoadedTime", couponLoadedTime);
    }

    public void setMemberId(String memberId) {
        putString("memberId", memberId);
    }

    public void setMemberLoadedTimestamp(long timestamp) {
        putLong("memberLoadedTimestamp", timestamp);
    }

    public void setNewsLoadedTimestamp(long timestamp) {

        putLong("newsLoadedTimestamp", timestamp);
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    public void setPreviousCouponLoadedTime(String couponLoadedTime) {
        putString("previousCouponLoadedTime", couponLoadedTime);
    }

    public void setScreenBrightness(int screenBrightness) {
        // The int is widened to long for storage and cast back in getScreenBrightness.
        putLong("screen_brightness", screenBrightness);
    }

    public void setScreenBrightnessMode(int screenBrightnessMode) {
        putLong("screen_brightness_mode", screenBrightnessMode);
    }

    public void setShopDataLoadedTime(long shopDataLoadedTime) {
        putLong("shopDataLoadedTime", shopDataLoadedTime);
    }

    public void setAprilImportantNotice(String importantNotice, boolean isShow) {
        // The key is the prefix plus the argument; for example, "A" gives "importantNoticeA", the
        // key isImportantNoticeShown reads.
        putBoolean("importantNotice" + importantNotice, isShow);
    }

    public void setJun2021ImportantNotice(boolean isShow) {
        putBoolean("jun2021ImportantNotice", isShow);
    }

    public void setMarchImportantNotice(String importantNotice, boolean isShow) {
        // Pairs with isMarchImportantNotice, which builds the same key.
        putBoolean("marchImportantNotice" + importantNotice, isShow);
    }

    public void setApplicationUuid(String uuid) {
        putString("application_uuid", uuid);
    }

    public void setWriteSettingCheckedTime(long time) {
        putLong("write_setting_checked_time", time);
    }

    /**
     * Records the contents version the user has seen, so a newer one can be told apart.
     */
    public void setViewedContentsVersion(String version) {
        putString("viewed_contents_version", version);
    }

    /**
     * Removes every key, credentials included. The store stays initialised, so getInstance still
     * works afterwards.
     */
    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public long getBluetoothAlertTimestamp() {
        return getLong("bluetoothAlertTimestamp", 0);
    }

    @Override
    protected Object clone()
            throws CloneNotSupportedException {
        // Blocks cloning so that only one instance exists.
        throw new CloneNotSupportedException("Clone is not allowed.");
    }

    public boolean isBrightestScreenOpened() {
        return getBoolean("brightest_screen_opened", false);
    }

    public String getCouponLoadedTime() {
        // Returns "" rather than null when the key is absent.
        return getString("couponLoadedTime", "");
    }

    public boolean isForceRefresh() {
        return getBoolean("force_refresh", false);
    }

    public String getMemberId() {
        return getString("memberId", null);
    }

    public long getMemberLoadedTimestamp() {
        return getLong("memberLoadedTimestamp", 0);
    }

    public long getNewsLoadedTimestamp() {
        return getLong("newsLoadedTimestamp", 0);
    }

    public String getPassword() {
        return getString("password", null);
    }

    public String getPreviousCouponLoadedTime() {
        return getString("previousCouponLoadedTime", "");
    }

    public int getScreenBrightness() {
        // Defaults to 255 when never stored; the mode getter below defaults to 1.
        return (int) getLong("screen_brightness", 255);
    }

    public int getScreenBrightnessMode() {
        return (int) getLong("screen_brightness_mode", 1);
    }

    public long getShopDataLoadedTime() {
        return getLong("shopDataLoadedTime", 0);
    }

    public boolean isImportantNoticeShown(String importantNotice) {
        // Defaults to true, so it returns true for any suffix that was never written.
        return getBoolean("importantNotice" + importantNotice, true);
    }

    public boolean isJun2021ImportantNotice() {
        return getBoolean("jun2021ImportantNotice", true);
    }

    public boolean isMarchImportantNotice(String importantNotice) {
        return getBoolean("marchImportantNotice" + importantNotice, true);
    }

    public String getApplicationUuid() {
        return getString("application_uuid", null);
    }

    public String getLanguagePref() {
        // Falls back to Locale.getDefault().getLanguage() when no preference is stored.
        return getString("language_pref", Locale.getDefault().getLanguage());
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public long getWriteSettingCheckedTime() {
        return getLong("write_setting_checked_time", 0);
    }

    public String getContentsVersion() {
        // Reads "contents_version", a different key from the one setViewedContentsVersion writes,
        // and returns "" when it is absent.
        return getString("contents_version", "");
    }
}
