/*
 * Holds a shortened device name taken from an advertisement element, tagged with the short-name
 * type through the base constructor.
 */
package com.galtanor.obfuscated;

/**
 * The shortened local name of the advertising device, its key when it sends no complete name.
 */
public class AltIdentifierData extends AdvertisementData {
    private final String identifier;

    public AltIdentifierData(String identifier) {
        super(TYPE_SHORT_NAME);
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
