package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of one Wi-Fi scan: when it was received and the access points heard.
 */
public class WifiScanResult implements SensorBatch {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_WIFI_SCAN;

    private final LogRecordTime timestamp;
    private final List<WifiScanEntry> entries;

    public WifiScanResult(LogRecordTime timestamp, List<WifiScanEntry> entries) {
        this.timestamp = timestamp;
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
        return new WifiScanResult(timestamp.copy(), entries);
    }

    @Override
    public MeasurementRecord getRecord(int index) {
        return entries.get(index);
    }

    @Override
    public LogRecordType getSensorType() {
        return TYPE;
    }

    /** Wi-Fi levels are used as measured. */
    @Override
    public boolean isCalibrated() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public LogRecordTime getLogRecordTime() {
        return timestamp;
    }

    @Override
    public boolean isValid() {
        return timestamp != null;
    }

    @Override
    public List<MeasurementRecord> getRecords() {
        return new ArrayList<MeasurementRecord>(entries);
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
        return timestamp.equals(other.timestamp) && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return 31 * timestamp.hashCode() + entries.hashCode();
    }
}
