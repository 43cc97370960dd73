/*
 * An immutable snapshot of one received advertisement as the scanner delivers it. The parsed
 * elements are kept beside the raw bytes, so later steps can use either.
 */
package com.galtanor.obfuscated;

import java.util.Collections;
import java.util.List;

/**
 * One BLE advertisement heard in a scan cycle (built by ScanResultBuilder): when and from which
 * device, its signal strength and advertised transmit power, its raw bytes and its elements.
 */
public class AndroidScanResult {

    /** The elements of an advertisement, in the order they were sent. */
    public static final class Advertisement {
        private final List<AdvertisementData> dataElements;

        public Advertisement(List<AdvertisementData> dataElements) {
            // Wraps the caller's list in a read-only view, so nothing can add or drop elements
            // through the advertisement. Changes the caller makes to its own list still show
            // through.
            this.dataElements = Collections.unmodifiableList(dataElements);
        }

        public List<AdvertisementData> getDataElements() {
            return dataElements;
        }
    }

    private final LogRecordTime logRecordTime;
    private final String address;
    /**
     * Signal strength of this reception; txPower holds the transmit power the device itself
     * advertised.
     */
    private final int rssi;
    private final int txPower;
    /**
     * The raw advertisement bytes. The array is stored and returned as is, so a change made by any
     * holder is seen by all.
     */
    private final byte[] scanRecord;
    private final Advertisement advertisement;

    public AndroidScanResult(LogRecordTime logRecordTime, String address, int rssi, int txPower, byte[] scanRecord,
                             Advertisement advertisement) {
        this.logRecordTime = logRecordTime;
        this.address = address;
        this.rssi = rssi;
        this.txPower = txPower;
        this.scanRecord = scanRecord;
        this.advertisement = advertisement;
    }

    public LogRecordTime getLogRecordTime() {
        return logRecordTime;
    }

    /** The address of the advertising device. */
    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public int getTxPower() {
        return txPower;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }
}
