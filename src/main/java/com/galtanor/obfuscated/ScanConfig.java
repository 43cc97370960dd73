package com.galtanor.obfuscated;

/**
 * Window values in seconds are converted to milliseconds by the caller; the foreground BLE window
 * is already in milliseconds. The four extra limits are the background timeouts of
 * {@link SdkSettings} (high activity, high scan, low activity, low scan).
 */
public interface ScanConfig extends SdkSettings {
    /**
     * Truncated to whole seconds by ScanController; it must be at least 1.
     */
    double getTimerPeriodSec();

    int getForegroundBleWindowMs();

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

    double getExtraSecondsA();

    double getExtraSecondsB();

    double getExtraSecondsC();

    double getExtraSecondsD();

    @Override
    default double getBackgroundHighActivityTimeout() {
        return getExtraSecondsA();
    }

    @Override
    default double getBackgroundHighScanTimeout() {
        return getExtraSecondsB();
    }

    @Override
    default double getBackgroundLowActivityTimeout() {
        return getExtraSecondsC();
    }

    @Override
    default double getBackgroundLowScanTimeout() {
        return getExtraSecondsD();
    }

    boolean isBleEnabled();

    boolean isWifiEnabled();

    /**
     * ScanController overwrites these two flags in background states and restores the saved values
     * in FOREGROUND.
     */
    void setWifiEnabled(boolean enabled);

    void setMotionEnabled(boolean enabled);

    boolean isMotionEnabled();
}
