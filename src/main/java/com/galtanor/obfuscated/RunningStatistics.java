/*
 * Accumulates weighted sums of points, their squares and weights to give a mean, a spread and a
 * sample count, until reset.
 */
package com.galtanor.obfuscated;

public class RunningStatistics {

    private double m = 0.0;
    private double v = 0.0;
    private double w = 0.0;
    private int n = 0;

    public void reset() {
        m = 0.0;
        v = 0.0;
        w = 0.0;
        n = 0;
    }

    /**
     * Squares the weighted point, so v sums (point * weight)².
     */
    public void add(double point, double weight) {
        m += point * weight;
        v += point * weight * point * weight;
        w += weight;
        ++n;
    }

    /**
     * Zero total weight gives NaN or an infinity.
     */
    public double mean() {
        return m / w;
    }

    /**
     * Divides by n - 1. A single sample gives 0 / 0 = NaN.
     */
    public double variance() {
        final double sampleMean = mean();
        final double sampleVariance = v / (w * w);
        return (n * n *  sampleVariance - n * sampleMean * sampleMean) / (n - 1);
    }

    public double stdDev() {
        return Math.sqrt(variance());
    }

    /**
     * Stores the standard deviation as the second MeanVariance argument.
     */
    public MeanVariance toMeanVariance() {
        return new MeanVariance(mean(), stdDev());
    }

    public boolean hasSamples(){
        return n > 0;
    }
}
