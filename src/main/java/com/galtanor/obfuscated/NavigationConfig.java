/*
 * Adds to UpdateParams setters for the Android radio re-initialisation thresholds, the residual
 * method, the scan check and heading use, plus two read-only flags.
 */
package com.galtanor.obfuscated;

/**
 * Re-initialisation and radio settings that are changed at run time or when older files are read.
 */
public interface NavigationConfig extends UpdateParams {

    void setRadioReinitThreshAndroid(double value);

    void setRadioReinitFloorThreshAndroid(double value);

    void setRadioReinitGlobalThreshAndroid(double value);

    void setRadioResidualMethodAndroid(RadioBiasModelType value);

    void setUseInformativeScanCheck(boolean value);

    void setUseHeading(boolean value);

    boolean isInterpolateWithLevelFloor();

    boolean isUseRadioConversion();
}
