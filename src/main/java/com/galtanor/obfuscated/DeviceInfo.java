/*
 * Immutable holder of the device and SDK description. Every field is set once by the constructor
 * and only read back through getters, so one instance can be shared by every upload and log that
 * reports it.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.Version;

/**
 * The device and SDK that the uploads and logs report: app key, SDK version, the device's
 * manufacturer, model, product and build fingerprint, the platform and the operating system.
 */
public class DeviceInfo {
    private final String appKey;
    private final Version sdkVersion;
    private final String manufacturer;
    private final String model;
    private final String product;
    private final String fingerprint;
    private final SdkPlatform platform;
    private final OperatingSystem operatingSystem;

    /**
     * Arguments are stored as given, with no checks, so any getter may return null and callers
     * must expect that.
     */
    public DeviceInfo(String appKey, Version sdkVersion, String manufacturer, String model, String product,
                      String fingerprint, SdkPlatform platform, OperatingSystem operatingSystem) {
        this.appKey = appKey;
        this.sdkVersion = sdkVersion;
        this.manufacturer = manufacturer;
        this.model = model;
        this.product = product;
        this.fingerprint = fingerprint;
        this.platform = platform;
        this.operatingSystem = operatingSystem;
    }

    public String getAppKey() {
        return appKey;
    }

    public Version getSdkVersion() {
        return sdkVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public SdkPlatform getPlatform() {
        return platform;
    }

    public OperatingSystem getOperatingSystem() {
        return operatingSystem;
    }
}
