/*
 * Implementations turn an array of values into one width.
 */
package com.galtanor.obfuscated;

/**
 * Derives a smoothing width from a set of values.
 */
public interface SmoothingFunction {

    double evaluate(double[] values);
}
