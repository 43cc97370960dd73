/*
 * Thresholds ThresholdMeasurementFilter reads: the largest accepted value and the allowed change
 * range.
 */
package com.galtanor.obfuscated;

public interface FilterConfig {
    double getMaxValue();
    double getMaxIncrease();
    double getMinIncrease();
}
