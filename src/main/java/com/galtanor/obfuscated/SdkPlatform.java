/*
 * Has a single value, SDK, so every report carries the same platform.
 */
package com.galtanor.obfuscated;

/**
 * What kind of client the SDK runs in, as reported with the device information.
 */
public enum SdkPlatform {
    SDK
}
