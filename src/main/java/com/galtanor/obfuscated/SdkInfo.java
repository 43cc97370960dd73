/*
 * SDK component whose constructor sets the inherited sdkName field to a fixed identifier.
 */
package com.galtanor.obfuscated;

public final class SdkInfo extends SdkComponent {
    public SdkInfo() {
        this.sdkName = "stepinside-android-sdk";
    }
}
