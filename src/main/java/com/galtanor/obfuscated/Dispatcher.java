/*
 * Lazily created singleton that turns log records and telephony and location readings into verbose
 * lines under one tag. Every public path checks isLogging first, so with verbose logging off no
 * string or JSON is built. Records go through LogRecordWrapperAdapter, and everything else is
 * formatted by string concatenation.
 */
package com.galtanor.obfuscated;

import android.location.Location;
import android.telephony.NeighboringCellInfo;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * The sensor log of the scanners and the manager: every raw reading and state record they hand
 * over is written as one line of the log, in the form of a {@link LogRecordWrapper}
 * ({"writeTimeMs1970", "type", "data"}). The log is Android's log under the tag
 * {@value #TAG}; records are only serialised while verbose logging is enabled for that tag, so
 * the sensor paths pay nothing when it is off.
 */
public class Dispatcher {
    public static final String TAG = "SLSensorLog";
    private static Dispatcher instance = null;

    private Dispatcher() {
    }

    public static synchronized Dispatcher getInstance() {
        // Creation is synchronized, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    private static boolean isLogging() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    /**
     * Writes one record to the log, stamped with the time it is written.
     */
    public void dispatch(LogRecord record) {
        // A null record is dropped silently, just like any record while logging is off.
        if (record == null || !isLogging()) {
            return;
        }
        String line;
        try {
            // A new adapter is made for each record, so no serializer state is shared between
            // calls.
            line = new LogRecordWrapperAdapter().toJson(new LogRecordWrapper(record));
        } catch (IOException e) {
            // A record that fails to serialise is reported as a warning and skipped, and the
            // failure never reaches the caller.
            Log.w(TAG, "Could not write " + record.getType(), e);
            return;
        }
        Log.v(TAG, line);
    }

    /** Same as {@link #dispatch(LogRecord)}, for the readings the scanners post. */
    public void post(LogRecord record) {
        dispatch(record);
    }

    /** A free-text line of the log. */
    public void log(String message) {
        if (isLogging()) {
            Log.v(TAG, message);
        }
    }

    public void onSignalStrengths(SignalStrength signalStrength, TelephonyManager telephony) {
        if (isLogging()) {
            Log.v(TAG, "cell " + telephony.getNetworkOperator() + " type " + telephony.getNetworkType()
                    + ": " + signalStrength);
        }
    }

    public void onNeighboringCells(List<NeighboringCellInfo> cells) {
        // A null cell list writes nothing, and each neighbouring cell gets a line of its own.
        if (isLogging() && cells != null) {
            for (NeighboringCellInfo cell : cells) {
                Log.v(TAG, "neighbouring cell lac " + cell.getLac() + " cid " + cell.getCid()
                        + " rssi " + cell.getRssi());
            }
        }
    }

    public void onGpsLocation(Location location) {
        logLocation("gps", location);
    }

    public void onNetworkLocation(Location location) {
        logLocation("network", location);
    }

    private void logLocation(String provider, Location location) {
        // Shared by both location callbacks, which differ only in the provider word. A null
        // location writes nothing.
        if (isLogging() && location != null) {
            Log.v(TAG, provider + " location " + location.getLatitude() + "," + location.getLongitude()
                    + " accuracy " + location.getAccuracy() + " time " + location.getTime());
        }
    }
}
