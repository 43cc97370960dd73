/*
 * Subclasses assign sdkName; until they do, getSdkName returns null.
 */
package com.galtanor.obfuscated;

/**
 * A named part of the SDK, reported with its name.
 */
public abstract class SdkComponent {
    protected String sdkName;

    public String getSdkName() {
        return sdkName;
    }
}
