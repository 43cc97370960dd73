/*
 * Wraps a device key string in its alternate form; because getAlternate returns the same object,
 * asking an alternate for its alternate leaves it unchanged.
 */
package com.galtanor.obfuscated;

/**
 * The preferred form of a generic BLE device's key (from an alternative identifier element of
 * its advertisement); it is its own alternate.
 */
public class AlternateIdentifier extends DeviceIdentifier {

    public AlternateIdentifier(String id) {
        super(id);
    }

    @Override
    public AlternateIdentifier getAlternate() {
        return this;
    }
}
