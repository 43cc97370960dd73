/*
 * A DeviceIdentifier that only exposes its inherited id through getId().
 */
package com.galtanor.obfuscated;

/**
 * Radio key of a generic BLE device as stored in radio maps.
 */
public class ZoneId extends DeviceIdentifier {

    public ZoneId(String id) {
        super(id);
    }

    public String getId() {
        return id;
    }
}
