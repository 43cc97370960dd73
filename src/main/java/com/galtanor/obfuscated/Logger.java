/*
 * Sends each SDK failure two ways: an error entry in Android's log under one tag, and the event
 * with its throwable and any parameters to the GELF event logger. Instances come only from
 * LoggerFactory, since the constructor is package-private.
 */
package com.galtanor.obfuscated;

import android.util.Log;

/**
 * Reports SDK events: to Android's log, and to the GELF event logger of {@link GelfLogManager},
 * which sends the reportable ones to the log server.
 */
public class Logger {
    private static final String TAG = "SLIndoorLocation";

    Logger() {
    }

    /**
     * Same as report, with no extra parameters.
     */
    public void log(EventId eventId, Throwable throwable) {
        report(eventId, throwable);
    }

    /**
     * A failure already wrapped with its event; reported once however often it is logged.
     */
    public void log(CacheException exception) {
        Log.e(TAG, exception.getDescription(), exception);
        GelfLogManager.getLogger().onError(exception);
    }

    public void logError(CacheException exception) {
        log(exception);
    }

    public void report(EventId eventId, Throwable throwable, String... params) {
        Log.e(TAG, eventId.getShortMessage(), throwable);
        GelfLogManager.getLogger().logExceptionWithParams(eventId, throwable, params);
    }
}
