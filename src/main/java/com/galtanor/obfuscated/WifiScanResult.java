/*
 * An immutable snapshot of one Wi-Fi scan: a time plus an unmodifiable copy of the entry list, so
 * later changes to the caller's list never reach it. It serves as a sensor batch whose records are
 * the entries themselves, and as a log record of the Wi-Fi scan type. The nested adapter reads a
 * nested time object and an array of entries, each parsed by WifiScanEntryAdapter. Its validate()
 * requires both before build().
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of one Wi-Fi scan: when it was received and the access points heard. As a record of
 * the sensor log it is written by {@link AndroidWifiScanAdapter}.
 */
public class WifiScanResult implements SensorBatch, LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_WIFI_SCAN;

    private final LogRecordTime timestamp;
    private final List<WifiScanEntry> entries;

    public WifiScanResult(LogRecordTime timestamp, List<WifiScanEntry> entries) {
        this.timestamp = timestamp;
        // Copies first and then wraps, because the wrapper alone would still show later changes to
        // the caller's list. A null list throws a NullPointerException here.
        this.entries = Collections.unmodifiableList(new ArrayList<WifiScanEntry>(entries));
    }

    public LogRecordTime getTimestamp() {
        return timestamp;
    }

    public List<WifiScanEntry> getWifiEntries() {
        return entries;
    }

    /** A copy, so that each listener gets its own. */
    public WifiScanResult copy() {
        // Only the time is copied. The constructor copies the entry list again, so the two results
        // share the entry objects but not the list.
        return new WifiScanResult(timestamp.copy(), entries);
    }

    @Override
    public MeasurementRecord getRecord(int index) {
        // Indexes the entries in scan order. An index out of range throws
        // IndexOutOfBoundsException.
        return entries.get(index);
    }

    @Override
    public LogRecordType getSensorType() {
        return TYPE;
    }

    /**
     * As in AndroidBleScan, isCalibrated() and isEmpty() tell the radio of the scan (ScanProcessor
     * and MapKeySelector choose by them): true for Wi-Fi here.
     */
    @Override
    public boolean isCalibrated() {
        return true;
    }

    /** Not a BLE scan (see {@link #isCalibrated()}). */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public LogRecordTime getLogRecordTime() {
        return timestamp;
    }

    /** True for a scan that heard nothing (as AndroidBleScan's: the filter skips such a batch). */
    @Override
    public boolean isValid() {
        return entries.isEmpty();
    }

    @Override
    public List<MeasurementRecord> getRecords() {
        // Returns a new modifiable list on each call, so a caller may change it without touching
        // this result.
        return new ArrayList<MeasurementRecord>(entries);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        new AndroidWifiScanAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WifiScanResult other = (WifiScanResult) obj;
        // Entries are compared element by element in order, so the same access points in a
        // different order make different results.
        return timestamp.equals(other.timestamp) && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        // Built from the same two parts that equals compares.
        return 31 * timestamp.hashCode() + entries.hashCode();
    }

    /**
     * Reads and writes a nested "logRecordTime" object and the access points as the array
     * "wifiScanEntries".
     */
    public static class AndroidWifiScanAdapter extends JsonAdapter {
        private LogRecordTime logRecordTime = null;
        /**
         * Null until the array field is read, so validate() can tell a missing array from an empty
         * one.
         */
        private List<WifiScanEntry> entries = null;

        public WifiScanResult build() {
            return new WifiScanResult(logRecordTime, entries);
        }

        public void write(JsonWriter out, WifiScanResult value) throws JsonWriteException, IOException {
            out.name("logRecordTime");
            new LogRecordTimeAdapter().write(out, value.timestamp);
            out.endObject();
            // Entries are written in list order, each as a whole object through its own adapter.
            out.writeArrayFieldStart("wifiScanEntries");
            for (WifiScanEntry entry : value.entries) {
                new WifiScanEntry.WifiScanEntryAdapter().writeObject(out, entry);
            }
            out.writeEndArray();
        }

        @Override
        public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
            write(writer, (WifiScanResult) model);
        }

        @Override
        public boolean read(String name, JsonReader in) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(in);
            } else if ("wifiScanEntries".equals(name)) {
                // A fresh list each time the field appears, so a repeated array replaces the
                // earlier one rather than adding to it.
                entries = new ArrayList<WifiScanEntry>();
                // Each nextToken lands on the next element's start or on the array's END_ARRAY.
                // [{...},{...}] gives two entries, and [] gives an empty list, which validate()
                // accepts.
                while (in.nextToken() != JsonToken.END_ARRAY) {
                    entries.add((WifiScanEntry) new WifiScanEntry.WifiScanEntryAdapter().read(in));
                }
            } else {
                // Unknown field names are left to the caller.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            if (logRecordTime == null)
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            if (entries == null)
                throw new SLMissingJsonFieldException("wifiScanEntries field is missing");
        }

        @Override
        public JsonAdapter newAdapter() {
            return new AndroidWifiScanAdapter();
        }

        @Override
        public JsonModel buildModel() {
            return build();
        }
    }
}
