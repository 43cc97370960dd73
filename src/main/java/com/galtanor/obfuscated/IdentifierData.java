/*
 * An advertisement element of type TYPE_COMPLETE_NAME that holds a name string, which
 * getIdentifier returns unchanged.
 */
package com.galtanor.obfuscated;

/**
 * The complete local name of the advertising device, by which a generic BLE device is known.
 */
public class IdentifierData extends AdvertisementData {
    private final String identifier;

    public IdentifierData(String identifier) {
        // The type is fixed here, so every instance is a complete-name element.
        super(TYPE_COMPLETE_NAME);
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
