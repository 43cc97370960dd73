/*
 * Supplies a stateless SmoothingFunction, created anew on each call.
 */
package com.galtanor.obfuscated;

/**
 * Creates the smoothing function of the bias models.
 */
public class SmoothingFunctionFactory {

    /**
     * Silverman's rule of thumb: 1.06 times the standard deviation times n^(-1/5). Fewer than two
     * values give 1.0, which leaves a scaled variance unchanged.
     */
    public static SmoothingFunction create() {
        return new SmoothingFunction() {
            @Override
            public double evaluate(double[] values) {
                int n = values.length;
                if (n < 2) {
                    return 1.0;
                }
                double mean = ArrayMath.sum(values) / n;
                double sumSq = 0.0;
                for (double v : values) {
                    sumSq += (v - mean) * (v - mean);
                }
                // This is the sample standard deviation, dividing by n - 1. For the values 1 to 5:
                // mean 3, sumSq 10, std ≈ 1.581, and the result ≈ 1.06 · 1.581 · 0.725 ≈ 1.215.
                double std = Math.sqrt(sumSq / (n - 1));
                return 1.06 * std * Math.pow(n, -0.2);
            }
        };
    }
}
