/*
 * Settings the scan controller reads for each app state: a timer period, the foreground BLE
 * window, and Wi-Fi and BLE windows with counts for the high, low and sleep states. The Wi-Fi and
 * motion flags are writable because the controller rewrites them on each state change.
 */
package com.galtanor.obfuscated;

public interface ScanConfig extends SdkSettings {
    double getTimerPeriodSec();

    int getForegroundBleWindowMs();

    /** The BLE scan window (ms) the BLE scanner starts with. */
    int getBluetoothScanInterval();

    /**
     * Values whose names end in Sec are seconds; the controller multiplies them by 1000 and
     * truncates to whole ms.
     */
    double getHighWifiWindowSec();

    double getHighBleWindowSec();

    int getHighWifiCount();

    double getLowWifiWindowSec();

    double getLowBleWindowSec();

    int getHighBleCount();

    int getLowWifiCount();

    int getLowBleCount();

    double getSleepWifiWindowSec();

    int getSleepWifiCount();

    double getSleepBleWindowSec();

    int getSleepBleCount();

    boolean isBleEnabled();

    boolean isWifiEnabled();

    void setWifiEnabled(boolean enabled);

    void setMotionEnabled(boolean enabled);

    boolean isMotionEnabled();
}
