/*
 * Sends the SDK's log messages under one tag, either to Android's log or, when RuntimeOptions
 * reports a command-line run, to the standard streams. Plain messages go to standard output;
 * warnings and errors go to standard error.
 */
package com.galtanor.obfuscated;

import android.util.Log;

/**
 * The SDK's diagnostic log (Android's log, tag "SLIndoorLocation"; the standard streams when run
 * as a command-line tool, see {@link RuntimeOptions}), and a time mark for timing hot paths.
 */
public final class Profiler {
    private static final String TAG = "SLIndoorLocation";
    /**
     * Zero until the first mark, so the first call only records the time and logs no interval.
     */
    private static long lastMarkNanos;

    private Profiler() {
    }

    public static void log(String message) {
        if (RuntimeOptions.isCommandLine()) {
            System.out.println(TAG + ": " + message);
            return;
        }
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        logWarning(message);
    }

    public static void logWarning(String message) {
        if (RuntimeOptions.isCommandLine()) {
            System.err.println(TAG + ": " + message);
            return;
        }
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        if (RuntimeOptions.isCommandLine()) {
            System.err.println(TAG + ": " + message);
            return;
        }
        Log.e(TAG, message);
    }

    /**
     * Marks a point in time; at verbose level logs the time since the previous mark.
     */
    public static synchronized void mark() {
        long now = System.nanoTime();
        if (lastMarkNanos != 0 && Log.isLoggable(TAG, Log.VERBOSE)) {
            // The method is synchronized because every caller shares this mark. The nanosecond
            // interval is divided by 1000, so 2,500,000 ns is logged as 2500 us. Nothing is logged
            // unless verbose logging is enabled for the tag.
            Log.v(TAG, "mark: " + (now - lastMarkNanos) / 1000 + " us since the previous mark");
        }
        lastMarkNanos = now;
    }
}
