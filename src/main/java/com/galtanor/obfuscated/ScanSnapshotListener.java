/*
 * Receives WifiBus resets sent after repeated scan stalls, and copied Wi-Fi snapshots.
 */
package com.galtanor.obfuscated;

public interface ScanSnapshotListener {
    void onReset();

    void onSnapshot(WifiScanResult snapshot);
}
