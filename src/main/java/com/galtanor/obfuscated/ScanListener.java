/*
 * Receives each flushed batch of BLE scan results from BleScanner.
 */
package com.galtanor.obfuscated;

import java.util.List;

public interface ScanListener {
    void onScanResults(List<AndroidScanResult> scanResult);
}
