/*
 * Holds the manufacturer data of one advertisement under the manufacturer-data type. The byte
 * array is stored and returned as given, not copied, so changes to it are seen by every holder.
 */
package com.galtanor.obfuscated;

/**
 * Manufacturer specific data of an advertisement: the company identifier and the bytes after it.
 */
public class ManufacturerData extends AdvertisementData {
    private final int companyId;
    private final byte[] data;

    public ManufacturerData(int companyId, byte[] data) {
        super(TYPE_MANUFACTURER_DATA);
        this.companyId = companyId;
        this.data = data;
    }

    public int getCompanyId() {
        return companyId;
    }

    public byte[] getData() {
        return data;
    }
}
