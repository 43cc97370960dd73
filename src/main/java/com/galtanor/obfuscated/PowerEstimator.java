/*
 * Scores deviations by their Euclidean norm passed through ArrayMath.gaussian, raised to a power
 * and floored at l. The iteration-aware form scales the power and divides by one more than the
 * array length.
 */
package com.galtanor.obfuscated;

public class PowerEstimator implements Estimator {

    private final double mean;
    private final double l;
    private final double powerScale;
    private static int minIter = 1;
    private static double resamThresh = 0.1;

    public PowerEstimator(double meanValue, double l, double powerScale) {
        this.mean = meanValue;
        this.l = l;
        this.powerScale = powerScale;
    }

    private double power(double expValue, double power) {
        expValue = ArrayMath.gaussian(expValue, 0.0, mean);
        return Math.max(Math.pow(expValue, power), l);
    }

    public double estimate(double[] dev, double power) {
        if (dev.length == 0) {
            return 1.0;
        }
        // Not divided by the length, so this is the norm, not the root mean square, and it grows
        // with the number of entries.
        double standardDeviation = Math.sqrt(ArrayMath.sum(ArrayMath.square(dev)));
        return power(standardDeviation, power);
    }

    @Override
    public double estimate(double[] dev, double power, int iteration, int resampThreshold) {
        // The power is multiplied by powerScale, and the floored score is divided by length + 1.
        // Three deviations divide by 4, so the result can fall below l.
        double likelihood = estimate(dev, power * this.powerScale);
        return likelihood / (dev.length + 1.0);
    }
}
