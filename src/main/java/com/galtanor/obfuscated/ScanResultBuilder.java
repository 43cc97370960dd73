/*
 * Builds a scan result from one advertisement in two passes. First, parseElements walks the raw
 * bytes for names and manufacturer data. Then, when filters are set, Android's ScanRecord parse of
 * the same bytes is tested against each filter, and every match is appended. A filter must match
 * the device name if it sets one, then its service data, or its manufacturer data when it names no
 * service UUID.
 */
package com.galtanor.obfuscated;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the raw bytes of an advertisement into an {@link AndroidScanResult}: its local names and
 * manufacturer data become elements, and each of the SDK's scan filters that the advertisement
 * matches (by service data, manufacturer data or name) adds the data it matched as a
 * {@link ProprietaryBeaconData} element.
 */
public class ScanResultBuilder {
    /**
     * Each key is carried into its matches as the key of ProprietaryBeaconData; a null or empty
     * map turns matching off.
     */
    private final Map<Integer, ScanFilter> scanFilters;

    public ScanResultBuilder(Map<Integer, ScanFilter> scanFilters) {
        this.scanFilters = scanFilters;
    }

    public AndroidScanResult build(LogRecordTime time, String identifier, int rssi, int msb, byte[] scanRecord) {
        List<AdvertisementData> elements = parseElements(scanRecord);
        // Every matching filter adds its own element, in the map's iteration order, so one
        // advertisement can yield several elements.
        if (scanFilters != null && !scanFilters.isEmpty() && scanRecord != null) {
            ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
            for (Map.Entry<Integer, ScanFilter> entry : scanFilters.entrySet()) {
                AdvertisementData match = matchFilter(entry.getKey(), entry.getValue(), record);
                if (match != null) {
                    elements.add(match);
                }
            }
        }
        return new AndroidScanResult(time, identifier, rssi, msb, scanRecord, new AndroidScanResult.Advertisement(elements));
    }

    /**
     * The advertising data structures: one length byte (covering the type and data), one type
     * byte, then the data; a length of 0 ends the significant part.
     */
    static List<AdvertisementData> parseElements(byte[] scanRecord) {
        List<AdvertisementData> elements = new ArrayList<>();
        if (scanRecord == null) {
            return elements;
        }
        int i = 0;
        while (i < scanRecord.length) {
            // The 0xFF mask undoes Java's signed bytes, so a length byte of 0x80 reads as 128, not
            // -128.
            int length = scanRecord[i] & 0xFF;
            // A zero length, or an element that runs past the end, stops the walk; the elements
            // already parsed are kept and nothing is thrown.
            if (length == 0 || i + 1 + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            int start = i + 2;
            // The length counts the type byte. A length of 5 at offset 0 puts the type at 1, four
            // data bytes at 2 to 5, and the next element at 6.
            int dataLength = length - 1;
            switch (type) {
                case AdvertisementData.TYPE_COMPLETE_NAME:
                    elements.add(new IdentifierData(new String(scanRecord, start, dataLength, StandardCharsets.UTF_8)));
                    break;
                case AdvertisementData.TYPE_SHORT_NAME:
                    elements.add(new AltIdentifierData(new String(scanRecord, start, dataLength, StandardCharsets.UTF_8)));
                    break;
                case AdvertisementData.TYPE_MANUFACTURER_DATA:
                    // Shorter data is dropped. Data 0x34 0x12 0xAA gives company id 0x1234 and
                    // element data 0xAA.
                    if (dataLength >= 2) {
                        // The company identifier is little-endian.
                        int companyId = (scanRecord[start] & 0xFF) | ((scanRecord[start + 1] & 0xFF) << 8);
                        byte[] data = new byte[dataLength - 2];
                        System.arraycopy(scanRecord, start + 2, data, 0, data.length);
                        elements.add(new ManufacturerData(companyId, data));
                    }
                    break;
                default:
                    break;
            }
            i += 1 + length;
        }
        return elements;
    }

    private static AdvertisementData matchFilter(int key, ScanFilter filter, ScanRecord record) {
        if (filter.getDeviceName() != null && !filter.getDeviceName().equals(record.getDeviceName())) {
            return null;
        }
        ParcelUuid serviceDataUuid = filter.getServiceDataUuid();
        // A filter with a service UUID is judged on service data alone, even if it also names a
        // manufacturer.
        if (serviceDataUuid != null) {
            byte[] data = record.getServiceData(serviceDataUuid);
            if (data == null || !matchesMasked(filter.getServiceData(), filter.getServiceDataMask(), data)) {
                return null;
            }
            return new ProprietaryBeaconData(0x16, key, data);
        }
        // A negative id means no manufacturer is set; a filter with neither a service UUID nor a
        // manufacturer falls through to null.
        if (filter.getManufacturerId() >= 0) {
            byte[] data = record.getManufacturerSpecificData(filter.getManufacturerId());
            if (data == null || !matchesMasked(filter.getManufacturerData(), filter.getManufacturerDataMask(), data)) {
                return null;
            }
            return new ProprietaryBeaconData(AdvertisementData.TYPE_MANUFACTURER_DATA, key, data);
        }
        return null;
    }

    /** The data begins with the filter's bytes, compared under its mask when it has one. */
    private static boolean matchesMasked(byte[] expected, byte[] mask, byte[] data) {
        if (expected == null) {
            return true;
        }
        if (data.length < expected.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            // Sign extension keeps the low eight bits. With expected 0x12, mask 0xF0 and data
            // 0x1A, both sides compare as 0x10 and match. Bytes past the end of the mask are
            // compared whole, and data after the expected bytes is ignored.
            int m = mask != null && i < mask.length ? mask[i] : 0xFF;
            if ((expected[i] & m) != (data[i] & m)) {
                return false;
            }
        }
        return true;
    }
}
