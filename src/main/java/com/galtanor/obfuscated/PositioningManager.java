/*
 * Wraps one ScanController, which it creates from the given context, settings and BLE scan filters
 * and then drives. setMapData records the loaded map's radio entries, and prepare derives the
 * Wi-Fi setting from them and pushes the settings to the controller. The lifecycle calls switch
 * the controller between foreground and background levels, or start and stop it. The
 * NavigationSettings object is passed to the controller, so prepare's change to it reaches the
 * controller through applyConfig. The checks for BLE support and for a barometer ask the Android
 * system directly rather than the controller.
 */
package com.galtanor.obfuscated;

import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.Map;

/**
 * Manages the device's hardware for positioning: the scanners of {@link ScanController} (BLE,
 * Wi-Fi, motion sensors), which publish on the Wi-Fi, BLE and motion buses, and the power level
 * they scan at while the app is in the foreground or in the background.
 */
public class PositioningManager {

    private final Context context;
    private final NavigationSettings settings;
    private final ScanController scanController;
    /**
     * Null until setMapData is called; while it is null, prepare leaves the Wi-Fi setting as it is
     * and only reapplies the settings.
     */
    private RadioEntries mapData;

    public PositioningManager(Context context, NavigationSettings settings, Map<Integer, ScanFilter> scanFilters) {
        this.context = context;
        this.settings = settings;
        this.scanController = new ScanController(context, settings, scanFilters);
    }

    /**
     * The radio data of the loaded map; {@link #prepare()} scans only the radios it has.
     */
    public void setMapData(RadioEntries mapData) {
        this.mapData = mapData;
    }

    /**
     * Sets the scanners up for the loaded map: Wi-Fi, which needs the location permission and
     * costs battery, is scanned only when the map has Wi-Fi radios.
     */
    public void prepare() {
        if (mapData != null) {
            // A single Wi-Fi radio among the map's radios is enough: the loop stops at the first
            // one. A map with only BLE radios turns Wi-Fi off.
            boolean hasWifi = false;
            for (BeaconIdentifier radio : mapData.getFingerprintMap().getEntries().keySet()) {
                QuantityType type = radio.getQuantityType();
                if (type == QuantityType.WIFI_2p4GHz || type == QuantityType.WIFI_5GHz
                        || type == QuantityType.WIFI_GENERIC) {
                    hasWifi = true;
                    break;
                }
            }
            settings.setWifiEnabled(hasWifi);
        }
        // The Wi-Fi setting is changed before applyConfig receives the settings, and the scan
        // state is reapplied after it, so the reapplied state follows the new configuration.
        scanController.applyConfig(settings);
        scanController.reapplyScanState();
    }

    /**
     * An app component uses positioning: scan at the foreground level.
     */
    public void initialize() {
        scanController.onForeground();
    }

    /**
     * No app component uses positioning any more: scanning falls to the background levels.
     */
    public void destroy() {
        scanController.onBackground();
    }

    public void start(boolean isForeground, boolean hasLocationPermission) {
        scanController.start(isForeground, hasLocationPermission);
    }

    public void stop() {
        scanController.stop();
    }

    /**
     * Wi-Fi is left running by {@link #stop()}, so it is stopped here.
     */
    public void reset() {
        scanController.stopWifi();
    }

    public boolean isWifiEnabled() {
        return scanController.isWifiConnected();
    }

    public boolean isBleEnabled() {
        return scanController.isBluetoothEnabled();
    }

    public boolean isBleAvailable() {
        // Asks only whether the hardware supports BLE. Whether Bluetooth is switched on is what
        // isBleEnabled reports.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Whether the device has a barometer, so that the navigation filter may use pressure.
     */
    public boolean isCacheEnabled() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getSystemService may return null, in which case the device counts as having no
        // barometer.
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null;
    }

    /**
     * The power level the scanners are at, recorded with each location.
     */
    public AppState getRecorderOptions() {
        return scanController.getState();
    }

    /**
     * A location worth recording counts as activity and keeps the scanners at a high level.
     */
    public void startRecording() {
        scanController.markInteraction();
    }
}
