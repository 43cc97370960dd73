/*
 * Static helpers with no fields beyond constants, used across the screens. Most read platform
 * state on each call: the default locale, SDK level, system settings and display.
 * applyScreenBrightness and logoutToOnboarding also write to AppPreferences; the brightness stored
 * with saveCurrent is what a later restore call reads back. Several methods exist under two names,
 * one delegating to the other, so both give the same result. createBarcodeBitmap works lazily
 * inside an Observable, so the subscriber decides the thread.
 */
package com.dalvorix.ginzasix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.api.ApiClient;
import com.dalvorix.ginzasix.api.MemberRequests;
import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.prefs.AppPreferences;
import com.dalvorix.ginzasix.storage.RealmManager;
import com.dalvorix.ginzasix.ui.login.OnboardingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Static helpers shared by the screens: locale and SDK checks, error texts, screen brightness,
 * the member barcode, display metrics, files and sign-out.
 */
public class AppUtils {

    /**
     * HTTP code and status with which the member API rejects the token of a member ID that it has
     * merged into another; the app then logs in again (auto merge).
     */
    private static final int MERGED_HTTP_ERROR = 401;
    /**
     * Both values must match together; a 401 with any other status is not treated as a merge.
     */
    private static final int MERGED_STATUS = 210;

    public static boolean isNullOrBlank(String value) {
        // Whitespace-only text counts as blank, so a string of spaces gives true.
        return value == null || value.trim().isEmpty();
    }

    /**
     * True while the app's language is Japanese. The app sets the default locale from its language
     * preference (LocaleUtils.setAppLocale), so the default locale is read on every call.
     */
    public static boolean isJapaneseLocale() {
        // Only the language code is compared, so ja_JP and plain ja both count.
        return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static boolean isJapanese() {
        // Gives the same result as isJapaneseLocale, to which it delegates.
        return isJapaneseLocale();
    }

    public static boolean isAtLeastSdk(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    public static boolean isSdkAtLeast(int sdkInt) {
        // Gives the same result as isAtLeastSdk.
        return isAtLeastSdk(sdkInt);
    }

    /**
     * True for the error the member API answers once the member ID in use has been merged into
     * another on the server: the caller then logs in again through DataLoader.
     */
    public static boolean isAuthSuccess(int httpError, int status) {
        // For example, (401, 210) gives true and (401, 0) gives false.
        return httpError == MERGED_HTTP_ERROR && status == MERGED_STATUS;
    }

    /**
     * The message for an API status; -1 stands for a network failure (timeout or refused
     * connection). Unknown statuses get the generic message.
     */
    public static int getErrorMessageRes(int status) {
        // For example, status 206 gives error_13, and 500 falls to the default error_11.
        switch (status) {
            case -1:
                return R.string.error_1;
            case 0:
            case 201:
                return R.string.error_12;
            case 99:
            case 200:
                return R.string.error_14;
            case 204:
                return R.string.error_15;
            case 12:
            case 13:
            case 15:
            case 20:
            case 21:
            case 22:
            case 23:
            case 25:
            case 206:
                return R.string.error_13;
            default:
                return R.string.error_11;
        }
    }

    public static int getErrorMessageResId(int code) {
        // Gives the same result as getErrorMessageRes.
        return getErrorMessageRes(code);
    }

    /**
     * Sets the brightness of the activity's window; level runs from 0 to 255. With saveCurrent the
     * system brightness and its mode are stored first, so that they can be put back later. With
     * restore the level is such a stored value: under automatic brightness the window follows the
     * system again instead.
     */
    public static void applyScreenBrightness(Activity activity, int level, boolean saveCurrent, boolean restore) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (saveCurrent) {
            // If the system settings are missing, the stored values fall back to 255 for the level
            // and to automatic for the mode.
            AppPreferences.getInstance().setScreenBrightness(Settings.System.getInt(
                    activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255));
            AppPreferences.getInstance().setScreenBrightnessMode(Settings.System.getInt(
                    activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC));
        }

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Restoring under automatic mode clears the override, so the window follows the system
        // again; in every other case the given level is applied.
        if (restore && AppPreferences.getInstance().getScreenBrightnessMode()
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // The level is clamped to 0..255 and scaled to the window's 0..1 range: 128 gives
            // about 0.502, 300 gives 1.0 and -5 gives 0.
            params.screenBrightness = Math.max(0, Math.min(255, level)) / 255f;
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * Draws data as a Code 128 barcode of the given size (black bars on white). The work runs when
     * the stream is subscribed; invalid data or a size of 0 ends the stream with an error.
     */
    public static Observable<Bitmap> createBarcodeBitmap(final String data, final int width, final int height) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws WriterException {
                BitMatrix matrix = new MultiFormatWriter().encode(data, BarcodeFormat.CODE_128, width, height);
                // The matrix's own width and height size the pixel array and the bitmap, so the
                // pixels always fit what the writer produced.
                int matrixWidth = matrix.getWidth();
                int matrixHeight = matrix.getHeight();
                int[] pixels = new int[matrixWidth * matrixHeight];
                for (int y = 0; y < matrixHeight; y++) {
                    // Pixels are stored row after row, so row y starts at y times the width;
                    // setPixels reads them back with that same stride.
                    int offset = y * matrixWidth;
                    for (int x = 0; x < matrixWidth; x++) {
                        pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
                return bitmap;
            }
        });
    }

    /**
     * The size of the default display in pixels.
     */
    public static Point getDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * The height of the system status bar, 0 when the platform does not name it.
     */
    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's own dimension by name; an ID of 0 means it was not found.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The earliest birthday that can be picked: the day after 1 January 1900, which is the
     * stored form of an unset birthday ("19000101").
     */
    public static long getMinBirthDateMillis() {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, including the time of day, so the result is midnight on 2
        // January 1900 in the default time zone instead of carrying the current time.
        calendar.clear();
        calendar.set(1900, Calendar.JANUARY, 2);
        return calendar.getTimeInMillis();
    }

    /**
     * True when the freshly loaded member differs from the shown one (or only one of them exists).
     */
    public static boolean isUserChanged(Member2 current, Member2 fresh) {
        if (current == null || fresh == null) {
            // Two nulls count as unchanged, and exactly one null counts as changed.
            return current != fresh;
        }
        // Whether two loaded members differ is whatever Member2.equals defines.
        return !current.equals(fresh);
    }

    /**
     * Signs out: drops the stored account, session, both API tokens and member preferences (the
     * language and the installation ID stay), then opens the welcome page as a new task.
     */
    public static void logoutToOnboarding(Activity activity) {
        AppPreferences preferences = AppPreferences.getInstance();
        // The language and installation ID are read before clear wipes the preferences and are
        // written back right after; reading them after clear would lose them.
        String language = preferences.getLanguagePref();
        String applicationUuid = preferences.getApplicationUuid();
        preferences.clear();
        preferences.setLanguagePref(language);
        preferences.setApplicationUuid(applicationUuid);

        RealmManager.deleteAll();
        ApiClient.setAccessToken(null);
        MemberRequests.setAccessToken(null);

        // With a null activity, only the stored data is cleared and no screen opens.
        if (activity != null) {
            Intent intent = new Intent(activity, OnboardingActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the existing task, so back from the
            // welcome page does not return to signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Copies the stream into the file, replacing it. The stream is left open for the caller.
     */
    public static void writeStreamToFile(InputStream in, File file) throws IOException {
        // FileOutputStream truncates an existing file. try-with-resources closes it even when a
        // read or write fails, and the exception still reaches the caller.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream. Each chunk writes just the bytes
            // read, so a short last read adds no stale bytes from the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Copies one file over another; a failure is logged and leaves the target as far as written.
     */
    public static void copyFile(File from, File to) {
        // Unlike writeStreamToFile, this method opens the input stream itself and closes it.
        try (InputStream in = new FileInputStream(from)) {
            writeStreamToFile(in, to);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
