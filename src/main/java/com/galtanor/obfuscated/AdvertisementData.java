/*
 * Base of the parsed advertisement elements: each subclass records the AD type it was read from,
 * fixed at construction.
 */
package com.galtanor.obfuscated;

/**
 * One element of a BLE advertisement, of the advertising data type (AD type) it was read from.
 */
public abstract class AdvertisementData {
    /** Shortened local name. */
    public static final int TYPE_SHORT_NAME = 0x08;
    /** Complete local name. */
    public static final int TYPE_COMPLETE_NAME = 0x09;
    /** Manufacturer specific data. */
    public static final int TYPE_MANUFACTURER_DATA = 0xFF;

    /**
     * Holds one of the type codes above or any other AD type value, since the constructor does not
     * check it.
     */
    private final int type;

    protected AdvertisementData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
