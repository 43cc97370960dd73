/*
 * Puts the radio behind open, close, startScan and stopScan. Advertisements arrive through
 * ScanCallback, and the optional wake lock is reached through WakeLock.
 */
package com.galtanor.obfuscated;

/**
 * The BLE radio that BleScanner drives: opened and closed around a scanning session, started and
 * stopped per scan cycle, with an optional wake lock that keeps the CPU up between cycles.
 */
public interface ScannerDevice {

    /** A held lock keeps the device awake. */
    interface WakeLock {
        void acquire();

        void release();

        boolean isHeld();
    }

    /**
     * Receives each advertisement heard: when, from which device (its address), the transmit power
     * it advertises, its signal strength (dBm) and its raw advertisement bytes.
     */
    interface ScanCallback {
        /**
         * msb comes before rssi; both are ints, so a swap still compiles and implementers must
         * keep this order.
         */
        void onScanRecord(LogRecordTime time, String identifierKey, int msb, int rssi, byte[] scanRecord);
    }

    boolean supportsWakeLock();

    WakeLock createWakeLock(int levelAndFlags, String tag);

    /** The device can scan now (Bluetooth is on and it has been opened). */
    boolean isAvailable();

    void startScan(ScanCallback callback);

    void stopScan(ScanCallback callback);

    void open();

    void close();

    boolean isBluetoothEnabled();
}
