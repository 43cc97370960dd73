/*
 * Mutable holder for the identity sent with logs: map keys, customer ID, device ID and SDK
 * version. The constructors either demand four non-null values or fill any missing ones with
 * "<unknown>". The setters let GelfLogManager.init update a config already shared with its logger.
 */
package com.galtanor.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class SdkConfig {
    /**
     * Never null: the constructors and setter reject null, and the defaults use a one-element
     * list.
     */
    private List<String> mapKeys;  // Unique identifiers for a map

    private String customerId;

    private String deviceId;

    private String sdkVersion;

    public SdkConfig(List<String> mapKeys, String customerId, String deviceId, String sdkVersion) {
        // Any null argument throws here, so the fields never start null.
        Intrinsics.checkNotNullParameter(mapKeys, "mapKeys");
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(sdkVersion, "sdkVersion");
        this.mapKeys = mapKeys;
        this.customerId = customerId;
        this.deviceId = deviceId;
        this.sdkVersion = sdkVersion;
    }

    // Each bit of mask selects "<unknown>" as the default for the matching argument
    public SdkConfig(List list, String customerId, String deviceId, String sdkVersion, int mask, DefaultConstructorMarker marker) {
        // Bit 1 covers mapKeys, 2 customerId, 4 deviceId and 8 sdkVersion. Example: mask 6
        // replaces customerId and deviceId and keeps the given list and sdkVersion. The arguments
        // a set bit replaces may be null, and the marker is ignored.
        this((mask & 1) != 0 ? CollectionsKt.listOf("<unknown>") : list, (mask & 2) != 0 ? "<unknown>" : customerId,
                (mask & 4) != 0 ? "<unknown>" : deviceId, (mask & 8) != 0 ? "<unknown>" : sdkVersion);
    }

    public SdkConfig() {
        this(CollectionsKt.listOf("<unknown>"), "<unknown>", "<unknown>", "<unknown>");
    }

    public final List<String> getMapKeys() {
        // Returns the stored list itself; changes made through it affect this config.
        return this.mapKeys;
    }

    public final void setCustomerId(String str) {
        // Null is rejected, keeping the field non-null.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.customerId = str;
    }

    public final void setMapKeys(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.mapKeys = list;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final void setDeviceId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.deviceId = str;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setSdkVersion(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.sdkVersion = str;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }
}
