/*
 * Supplies four timeouts read by AppState.resolveState: a high pair and a low pair, each with an
 * activity limit and a scan limit.
 */
package com.galtanor.obfuscated;

/**
 * Time limits, in seconds, after the last user activity and the last scan, under which the SDK
 * stays in a background power level ({@link AppState#resolveState}).
 */
public interface SdkSettings {

    double getBackgroundHighActivityTimeout();

    double getBackgroundHighScanTimeout();

    double getBackgroundLowActivityTimeout();

    double getBackgroundLowScanTimeout();
}
