/*
 * Lists the radio kinds, each with the string that represents it, and maps a string back to its
 * kind. UNDEFINED is the fallback for a string that matches none.
 */
package com.galtanor.obfuscated;

/**
 * The kind of radio a quantity of the radio map (and a measured beacon) belongs to. The names are
 * written into radio map files.
 */
public enum QuantityType {
    WIFI_2p4GHz("WIFI_2p4GHz"),
    WIFI_5GHz("WIFI_5GHz"),
    WIFI_GENERIC("WIFI_GENERIC"),
    BLE_IBEACON("BLE_IBEACON"),
    BLE_SLGENERIC("BLE_SLGENERIC"),
    BLE_GENERIC("BLE_GENERIC"),
    BLE_SENIONBEACON("BLE_SENIONBEACON"),
    UNDEFINED("UNDEFINED");

    private final String name;

    QuantityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The type of that name; UNDEFINED for null or an unknown name.
     */
    public static QuantityType fromString(String name) {
        // Matching is exact and case-sensitive, so a name written in another case also ends as
        // UNDEFINED rather than failing.
        for (QuantityType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return UNDEFINED;
    }
}
