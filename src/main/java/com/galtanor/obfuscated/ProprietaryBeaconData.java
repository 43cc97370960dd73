/*
 * Holds one matched advertisement payload together with the key of the scan filter that matched
 * it. It cuts the beacon id out of the payload's first ID_LENGTH bytes.
 */
package com.galtanor.obfuscated;

/**
 * The part of an advertisement that one of the SDK's BLE scan filters recognises as a proprietary
 * beacon's message: the key of that filter and the data it matched (the filter's service data, or
 * its manufacturer data), which begins with the beacon's 5-byte id.
 */
public class ProprietaryBeaconData extends AdvertisementData {
    public static final int ID_LENGTH = 5;

    private final int filterKey;
    private final byte[] payload;

    public ProprietaryBeaconData(int type, int filterKey, byte[] payload) {
        super(type);
        this.filterKey = filterKey;
        // The array is kept as given, not copied, so getPayload returns the caller's own array.
        this.payload = payload;
    }

    public int getFilterKey() {
        return filterKey;
    }

    public byte[] getPayload() {
        return payload;
    }

    /** The beacon's id, or null when the data is too short to hold one. */
    public byte[] getBeaconId() {
        if (payload == null || payload.length < ID_LENGTH) {
            return null;
        }
        // A new array is made on each call. For a 12-byte payload the id is bytes 0 to 4, and the
        // other seven bytes are left out.
        byte[] id = new byte[ID_LENGTH];
        System.arraycopy(payload, 0, id, 0, ID_LENGTH);
        return id;
    }
}
