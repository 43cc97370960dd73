/*
 * Identifies an iBeacon by UUID, major and minor. Its address is the three values joined with
 * colons, and equality ignores the UUID's letter case.
 */
package com.galtanor.obfuscated;

/**
 * iBeacon radio key: proximity UUID, major and minor.
 */
public class RadioMapId extends BeaconIdentifier {
    private final String uuid;
    private final int major;
    private final int minor;

    public RadioMapId(String uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    @Override
    public QuantityType getQuantityType() {
        return QuantityType.BLE_IBEACON;
    }

    @Override
    public String getAddress() {
        // A null uuid appears as the text null in the address.
        return uuid + ":" + major + ":" + minor;
    }

    @Override
    public RadioMapId getRadioMapId() {
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a RadioMapId.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RadioMapId other = (RadioMapId) obj;
        return major == other.major && minor == other.minor
                && (uuid != null ? uuid.equalsIgnoreCase(other.uuid) : other.uuid == null);
    }

    @Override
    public int hashCode() {
        // Hashing the lower-cased UUID keeps the hash consistent with equals, which ignores case.
        int result = uuid != null ? uuid.toLowerCase().hashCode() : 0;
        result = 31 * result + major;
        return 31 * result + minor;
    }
}
