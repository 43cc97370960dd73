/*
 * Scores deviations by their root mean square passed through ArrayMath.gaussian with the
 * configured width, raised to a power and floored at l. The iteration-aware form first strips
 * several entries through ArrayMath.removeMaxAbs, then raises the score to the iterations left
 * over.
 */
package com.galtanor.obfuscated;

@Deprecated
public class LegacyIterativeEstimator implements Estimator {

    private double mean;
    private double l;
    private static int minIter = 2;
    private static double resamThresh = 0.1;

    public LegacyIterativeEstimator(double meanValue, double l) {
        this.mean = meanValue;
        this.l = l;
    }

    /**
     * The floor l applies after exponentiation, so the result is never below l.
     */
    private double power(double expValue, double power) {
        expValue = ArrayMath.gaussian(expValue, 0.0, mean);
        return Math.max(Math.pow(expValue, power), l);
    }

    /**
     * An empty array returns 1.0 directly, skipping the floor.
     */
    public double estimate(double[] dev, double power) {
        if (dev.length == 0) {
            return 1.0;
        }
        double standardDeviation = Math.sqrt(ArrayMath.sum(ArrayMath.square(dev)) / dev.length);
        return power(standardDeviation, power);
    }

    @Override
    public double estimate(double[] dev, double power, int iteration, int resampThreshold) {
        // Iterations is max(2, round(0.1 * resampThreshold)) capped at iteration. For example,
        // threshold 40 and iteration 3 give max(2, 4) = 4, capped to 3.
        int iterations = Math.max(minIter, (int) Math.round(resamThresh * resampThreshold));
        iterations = Math.min(iterations, iteration);
        for (int i = 0; i < iterations; ++i) {
            dev = ArrayMath.removeMaxAbs(dev);
        }
        double likelihood = estimate(dev, power);
        // When all iterations are used the exponent is zero and Math.pow returns 1.0. With
        // threshold 40 and iteration 10, four removals leave exponent 6.
        return Math.pow(likelihood, iteration - iterations);
    }
}
