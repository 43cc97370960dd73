/*
 * load never reads the context. It always builds an empty, insertion-ordered map, which callers
 * see only as a read-only view.
 */
package com.galtanor.obfuscated;

import android.bluetooth.le.ScanFilter;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's configuration for one app: the BLE scan filters of the beacons it looks for beyond
 * iBeacons and generic BLE devices, by the key that the advertisement data they match is tagged
 * with ({@link ScanResultBuilder}). This app declares no such beacons, so the map is empty.
 */
public class ConfigLoader {

    private final Map<Integer, ScanFilter> scanFilters;

    private ConfigLoader(Map<Integer, ScanFilter> scanFilters) {
        this.scanFilters = scanFilters;
    }

    public static ConfigLoader load(Context context) {
        return new ConfigLoader(new LinkedHashMap<Integer, ScanFilter>());
    }

    public Map<Integer, ScanFilter> getConfig() {
        // The view rejects changes, so the loader's map can only be filled from inside this class.
        return Collections.unmodifiableMap(scanFilters);
    }
}
