/*
 * Receives the copied BeaconScan that ScanBus publishes, on the CallbackExecutor thread.
 */
package com.galtanor.obfuscated;

public interface ScanResultListener {
    void onScan(BeaconScan beaconScan);
}
