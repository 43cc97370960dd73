/*
 * Two pure helpers with no shared state: getAppVersion reads the installed version name, and
 * isUpdateRequired compares a version with a minimum.
 */
package com.dalvorix.ginzasix.ui.splash;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version checks of the start-up gate.
 */
public final class SplashHelper {

    private SplashHelper() {}

    /**
     * The installed version name, or "" when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null version name is turned into an empty string, the same as an unreadable
            // package.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is above "1.9"; a missing part
     * counts as 0). An update is required only when the installed version is below the minimum; a
     * missing minimum requires none.
     */
    public static boolean isUpdateRequired(String appVersion, String minRequiredVersion) {
        if (minRequiredVersion == null) return false;
        // A null installed version has no parts, so every part counts as 0: against "1.0" the
        // first step compares 0 with 1, and an update is required.
        String[] installed = appVersion == null ? new String[0] : appVersion.split("\\.");
        String[] required = minRequiredVersion.split("\\.");
        for (int i = 0; i < Math.max(installed.length, required.length); i++) {
            int a = i < installed.length ? toNumber(installed[i]) : 0;
            int b = i < required.length ? toNumber(required[i]) : 0;
            // The first part that differs decides. "1.10" against "1.9" is equal at 1, then 10
            // against 9 returns false. "2.0" against "2" never differs, so it falls through to
            // false below.
            if (a != b) return a < b;
        }
        return false;
    }

    /** The leading digits of a version part ("2-beta" is 2); none is 0. */
    private static int toNumber(String part) {
        int n = 0;
        // Stops at the first non-digit, so an empty part or "beta" gives 0.
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }
}
