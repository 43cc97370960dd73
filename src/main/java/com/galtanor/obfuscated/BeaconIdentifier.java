/*
 * Base of all radio keys. Subclasses supply the quantity type and the key text, and may expose an
 * iBeacon identity or a proprietary id, both null by default. toString joins type name and key
 * with a colon; a BeaconName with major 1 and minor 2 prints its type name followed by ":1:2".
 */
package com.galtanor.obfuscated;

/**
 * The key of one radio (a Wi-Fi BSSID, an iBeacon uuid/major/minor, a beacon name, ...) in radio
 * maps and scans. Subclasses are compared by class and key.
 */
public abstract class BeaconIdentifier implements JsonSerializable {

    public abstract QuantityType getQuantityType();

    /**
     * The key as text (e.g. the BSSID), for logs and filters.
     */
    public abstract String getAddress();

    /**
     * False for a key that cannot identify a radio (e.g. empty).
     */
    public boolean isValid() {
        String address = getAddress();
        // Holds for every subclass that does not override it: a null or empty key text fails.
        return address != null && !address.isEmpty();
    }

    /**
     * The iBeacon identity of this radio, if it has one; null otherwise.
     */
    public RadioMapId getRadioMapId() {
        return null;
    }

    /**
     * The proprietary beacon id of this radio as hex text, if it has one; null otherwise.
     */
    public String getSenionBeaconId() {
        return null;
    }

    @Override
    public String toString() {
        return getQuantityType().getName() + ":" + getAddress();
    }
}
