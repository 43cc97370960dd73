/*
 * Static checks of the device's radios, each taking an Android Context: Bluetooth LE support,
 * Bluetooth switched on, and Wi-Fi switched on.
 */
package com.galtanor.slutilities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

public class SLSensorStatusUtils {

    public static boolean isBleAvailable(Context context) {
        // Reports hardware support only; the radio may still be switched off, which isBleEnabled
        // checks.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBleEnabled(Context context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        BluetoothAdapter bleAdapter = bluetoothManager.getAdapter();
        // BluetoothManager.getAdapter returns null on devices without Bluetooth, so a null manager
        // and a null adapter both give false.
        return bleAdapter != null && bleAdapter.isEnabled();
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
