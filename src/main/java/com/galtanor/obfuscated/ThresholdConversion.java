/*
 * Divides a stored threshold by the scale factor; for example, 5 at scale 10 becomes 0.5.
 */
package com.galtanor.obfuscated;

/**
 * Converts the re-initialisation thresholds of older settings files, which were written on a
 * scale that is {@code scale} times the current one.
 */
public class ThresholdConversion {

    public static double convert(double value, double scale) {
        return value / scale;
    }
}
