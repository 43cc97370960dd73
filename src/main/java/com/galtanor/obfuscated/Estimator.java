/*
 * Turns an array of deviations into a score, in a plain form and an iteration-aware form.
 */
package com.galtanor.obfuscated;

public interface Estimator {
    double estimate(double[] dev, double limit);
    double estimate(double[] dev, double mult, int iteration, int resampThreshold);
}
