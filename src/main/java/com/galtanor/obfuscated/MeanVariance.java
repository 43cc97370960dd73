/*
 * Mutable pair of a mean and a variance; callers read and change the public fields directly, and
 * toString prints both.
 */
package com.galtanor.obfuscated;

/**
 * A mean and a variance, e.g. of a radio bias estimate.
 */
public class MeanVariance {
    public double mean;
    public double variance;

    public MeanVariance(double mean, double variance) {
        this.mean = mean;
        this.variance = variance;
    }

    @Override
    public String toString() {
        return "MeanVariance [mean=" + mean + ", variance=" + variance + "]";
    }
}
