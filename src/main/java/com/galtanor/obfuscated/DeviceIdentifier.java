/*
 * Keys a generic BLE device by its advertised string. Equality and hashing rest on that string
 * alone, and two null ids count as equal.
 */
package com.galtanor.obfuscated;

/**
 * Radio key of a generic BLE device: the identifier string it advertises.
 */
public class DeviceIdentifier extends BeaconIdentifier {
    protected final String id;

    public DeviceIdentifier(String id) {
        this.id = id;
    }

    /**
     * The key for an identifier string read back from a record.
     */
    public static DeviceIdentifier parse(String id) {
        // Returns a ZoneId, not a plain DeviceIdentifier, for every string read back.
        return new ZoneId(id);
    }

    public String getIdString() {
        return id;
    }

    /**
     * The alternative form under which this device is known, or null if there is none.
     */
    public AlternateIdentifier getAlternate() {
        // Always null at this level.
        return null;
    }

    @Override
    public QuantityType getQuantityType() {
        return QuantityType.BLE_GENERIC;
    }

    @Override
    public String getAddress() {
        return id;
    }

    public boolean equals(DeviceIdentifier other) {
        return other != null && (id != null ? id.equals(other.id) : other.id == null);
    }

    @Override
    public boolean equals(Object obj) {
        // Because the check uses instanceof, a subclass instance equals a plain one with the same
        // id.
        return obj instanceof DeviceIdentifier && equals((DeviceIdentifier) obj);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
