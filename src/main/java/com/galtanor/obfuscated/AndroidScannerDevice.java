/*
 * Drives the phone's Bluetooth LE scanner for the SDK. open looks up the adapter and the scanner,
 * and isAvailable checks them, picking up the scanner once Bluetooth is switched on. startScan and
 * stopScan bridge each SDK ScanCallback to an Android callback, and close drops all of them. Every
 * scan result, single or batched, becomes one onScanRecord call stamped with a new LogRecordTime.
 * Scanner state and the callback map are guarded by this object's lock; wake locks are independent
 * wrappers around PowerManager.
 */
package com.galtanor.obfuscated;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The BLE radio on Android's Bluetooth LE scanner, scanning in low-latency mode without filters;
 * each scan result is passed on with its advertised transmit power.
 */
public class AndroidScannerDevice implements ScannerDevice {
    private final Context context;
    private BluetoothAdapter adapter;
    private BluetoothLeScanner scanner;
    /**
     * Maps each SDK callback to the Android callback made for it, because stopScan must hand the
     * scanner the same object that startScan registered.
     */
    private final Map<ScanCallback, android.bluetooth.le.ScanCallback> callbacks = new HashMap<>();

    public AndroidScannerDevice(Context context) {
        // Prefers the application context so the device does not hold an Activity; falls back to
        // the given context when none is returned.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean supportsWakeLock() {
        // Both the WAKE_LOCK permission and an available power service are needed before
        // createWakeLock can be used.
        return context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED
                && context.getSystemService(Context.POWER_SERVICE) != null;
    }

    @Override
    public WakeLock createWakeLock(int levelAndFlags, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock lock = powerManager.newWakeLock(levelAndFlags, tag);
        // Returns a wrapper that forwards each call to the Android wake lock made with the given
        // level, flags and tag.
        return new WakeLock() {
            @Override
            public void acquire() {
                lock.acquire();
            }

            @Override
            public void release() {
                lock.release();
            }

            @Override
            public boolean isHeld() {
                return lock.isHeld();
            }
        };
    }

    @Override
    public synchronized void open() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // adapter stays null on a phone without Bluetooth, and scanner stays null while Bluetooth
        // is off; isAvailable reports false in both cases.
        adapter = manager != null ? manager.getAdapter() : null;
        scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    @Override
    public synchronized void close() {
        // Forgets the Android callbacks without stopping them on the scanner, so call stopScan for
        // each running scan first; open must run again before the next scan.
        callbacks.clear();
        scanner = null;
        adapter = null;
    }

    @Override
    public synchronized boolean isAvailable() {
        if (scanner == null && adapter != null && adapter.isEnabled()) {
            // Bluetooth was switched on after the device was opened.
            scanner = adapter.getBluetoothLeScanner();
        }
        // Checks isEnabled again, because Bluetooth can be switched off after the scanner was
        // obtained.
        return scanner != null && adapter.isEnabled();
    }

    @Override
    public synchronized void startScan(final ScanCallback callback) {
        android.bluetooth.le.ScanCallback androidCallback = new android.bluetooth.le.ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                deliver(callback, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    deliver(callback, result);
                }
            }
        };
        callbacks.put(callback, androidCallback);
        // Low-latency mode scans continuously, giving the most results at the highest battery
        // cost; the null filter list lets every advertisement through.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(null, settings, androidCallback);
    }

    private static void deliver(ScanCallback callback, ScanResult result) {
        // A result without a scan record is passed on with an empty byte array, never null.
        byte[] bytes = result.getScanRecord() != null ? result.getScanRecord().getBytes() : new byte[0];
        // Each result gets a fresh LogRecordTime, created at the moment it is delivered here.
        callback.onScanRecord(new LogRecordTime(), result.getDevice().getAddress(), result.getTxPower(),
                result.getRssi(), bytes);
    }

    @Override
    public synchronized void stopScan(ScanCallback callback) {
        android.bluetooth.le.ScanCallback androidCallback = callbacks.remove(callback);
        // A callback that was never started, or is already stopped, is ignored.
        if (androidCallback != null) {
            scanner.stopScan(androidCallback);
        }
    }

    @Override
    public boolean isBluetoothEnabled() {
        // Reads the field once into a local, since this method does not take the lock; before
        // open, or after close, it asks the Bluetooth manager directly.
        BluetoothAdapter current = adapter;
        if (current == null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            current = manager != null ? manager.getAdapter() : null;
        }
        return current != null && current.isEnabled();
    }
}
