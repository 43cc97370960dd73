/*
 * Switches the app's locale in one step: the DateFormatter locale, the JVM default, and the
 * Configuration of the given context's Resources, with a LocaleList also set on API 24 and up. A
 * null locale or context leaves everything unchanged.
 */
package com.dalvorix.ginzasix.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleUtils {
    public static void setAppLocale(Locale locale, Context context) {
        if (locale != null && context != null) {
            DateFormatter.setLocale(locale);
            Locale.setDefault(locale);

            Resources resources = context.getResources();
            Configuration appConfig = resources.getConfiguration();
            appConfig.setLocale(locale);

            if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                appConfig.setLocales(localeList);
            }

            resources.updateConfiguration(
                    appConfig, resources.getDisplayMetrics());
        }
    }
}
