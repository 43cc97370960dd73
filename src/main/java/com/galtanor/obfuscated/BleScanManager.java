/*
 * Turns raw BLE scan batches into typed beacon measurements and publishes them. The constructor
 * builds a BleScanner and stores its scan window. start then runs the scanner with no scan limit
 * and registers this object as its listener. Each batch the scanner flushes arrives in
 * onScanResults and is handed to CallbackExecutor. processScanResults then sorts the batch into
 * Senion, iBeacon and generic measurements and sends one AndroidBleScan to the Dispatcher and to
 * ScanBus. Below API level 18 no scanner is created, so start, stop and setScanWindow do nothing.
 */
package com.galtanor.obfuscated;

import android.content.Context;
import android.bluetooth.le.ScanFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleScanManager implements ScanListener {

    /**
     * Shared Dispatcher singleton that receives every AndroidBleScan built here.
     */
    private final Dispatcher locationStore = Dispatcher.getInstance();
    /**
     * Null below API level 18, which the guards in start, stop and setScanWindow test for.
     */
    private BleScanner scanner = null;


    /**
     * The scan filters go to the BleScanner's result builder, and no scanning happens until start
     * is called.
     */
    public BleScanManager(Context context, ScanConfig config, Map<Integer, ScanFilter> scanFilters) {

        // BLE scanning needs API level 18
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        startScanner(new BleScanner(context, scanFilters), config);
    }

    private void startScanner(BleScanner scanner, ScanConfig config) {
        this.scanner = scanner;
        // The scanner is not running yet, so this call with zero attempts only stores the timing;
        // its restart scheduling returns early.
        scanner.setScanWindow(config.getBluetoothScanInterval(), 0);
    }

    private void processScanResults(List<AndroidScanResult> scanResults){
        // Captured once, so every measurement in the batch carries the time processing began, not
        // the time each record was seen.
        LogRecordTime time = new LogRecordTime();

        Map<String, SenionBeaconMeasurement> senionBeacons = new HashMap<>();
        Map<String, IBeaconMeasurement> iBeacons = new HashMap<>();
        Map<String, AndroidGenericBleMeasurement> genericMeasurements = new HashMap<>();

        // convert to beacon measurements and extract scan result
        for (AndroidScanResult scanResult : scanResults) {
            // Determine beacon type, in order
            // 1. Senion Beacon
            // 2. iBeacon
            // 3. Generic BLE device
            // Duplicates are not skipped: a later measurement replaces an earlier one
            SenionBeaconMeasurement sbMeas = SenionBeaconMeasurement.fromScanResult(scanResult);
            if (sbMeas != null) {
                senionBeacons.containsKey(sbMeas.getIdentifierRaw());
                senionBeacons.put(sbMeas.getIdentifierString(), sbMeas);
                // continue keeps the later parsers from also claiming a result already recognized
                // as a Senion beacon.
                continue;
            }
            IBeaconMeasurement ibMeas = IBeaconMeasurement.fromScanResult(scanResult);
            if (ibMeas != null) {
                iBeacons.containsKey(ibMeas.getIdentifierString());
                iBeacons.put(ibMeas.getIdentifierString(), ibMeas);
                continue;
            }
            AndroidGenericBleMeasurement devMeas = AndroidGenericBleMeasurement.fromScanResult(scanResult);
            if (devMeas != null) {
                genericMeasurements.containsKey(devMeas.getIdentifierString());
                genericMeasurements.put(devMeas.getIdentifierString(), devMeas);
            }
        }

        // create the dispatchable scan
        List<Object> allMeas = new ArrayList<>();
        allMeas.addAll(iBeacons.values());
        allMeas.addAll(genericMeasurements.values());
        allMeas.addAll(senionBeacons.values());


        // Each list is a copy of one map's values, so its order follows HashMap iteration, not
        // scan order.
        AndroidBleScan scan = new AndroidBleScan(time, new ArrayList<>(senionBeacons.values()), new ArrayList<>(iBeacons.values()), new ArrayList<>(genericMeasurements.values()));

        locationStore.dispatch(scan);

        // Published after the dispatcher call, on the CallbackExecutor thread that runs this
        // method.
        ScanBus.publish(scan);

    }

    public void start() {
        if(scanner != null){
            // Zero scans tells the scanner to keep cycling until stop is called.
            this.scanner.start(0);
            this.scanner.addListener(this);
        }
    }

    public void setScanWindow(long time, int attempts) {
        if(scanner != null){
            this.scanner.setScanWindow(time, attempts);
        }
    }

    @Override
    public void onScanResults(final List<AndroidScanResult> results) {
        // Processing moves to CallbackExecutor, so the scanner's flush thread only queues work;
        // results is used as passed, without copying.
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                processScanResults(results);
            }
        });

    }



    public void stop() {
        if(scanner != null){
            // Stopping the scanner also closes its device and releases its wake lock before this
            // listener is removed.
            scanner.stop();
            scanner.removeListener(this);
        }
    }

    public boolean isScanning(){
        // Below API level 18 the answer is false without consulting any scanner.
        if(Build.VERSION.SDK_INT >= 18){
            return scanner.isScanning();
        }
        return false;
    }

    public boolean isBluetoothEnabled(){
        if(Build.VERSION.SDK_INT >= 18){
            return scanner.isBluetoothEnabled();
        }
        return false;
    }
}
