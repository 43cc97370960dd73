/*
 * Returns a new ThresholdMeasurementFilter, so each call starts with an empty value history.
 */
package com.galtanor.obfuscated;

public class FilterFactory {
    public static MeasurementFilter create(FilterConfig config) {
        return new ThresholdMeasurementFilter(config);
    }
}
