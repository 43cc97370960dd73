/*
 * Scores the root mean square of deviations with a Gaussian pdf normalised by its peak, raises
 * that ratio to a power, rescales by the peak and floors at l.
 */
package com.galtanor.obfuscated;

@Deprecated
public class LegacyPowerEstimator implements Estimator {

    private double mean;
    private double l;

    public LegacyPowerEstimator(double meanValue, double l) {
        this.mean = meanValue;
        this.l = l;
    }

    /**
     * Dividing by the pdf at zero makes the ratio 1 for zero deviation, so the power acts on a
     * value in (0, 1] before the peak is multiplied back.
     */
    private double power(double meanOfSquares, double power) {
        meanOfSquares = ArrayMath.gaussianPdf(meanOfSquares, 0.0, mean);
        double rep = ArrayMath.gaussianPdf(0.0, 0.0, mean);
        return Math.max(Math.pow(meanOfSquares / rep, power) * rep, l);
    }

    public double estimate(double[] dev, double limit) {
        // An empty array is treated as zero deviation, so it scores at the peak rather than
        // returning 1.0.
        double standardDeviation = dev.length == 0 ? 0.0 : Math.sqrt(ArrayMath.sum(ArrayMath.square(dev)) / dev.length);
        return power(standardDeviation, limit);
    }

    @Override
    public double estimate(double[] dev, double mult, int iteration, int resampThreshold) {
        // Ignores iteration and resampThreshold.
        return estimate(dev, mult);
    }
}
