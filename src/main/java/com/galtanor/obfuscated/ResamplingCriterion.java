/*
 * Tests that decide on resampling from a weight or an observation, plus a statistic built from
 * deviations and access-point counts.
 */
package com.galtanor.obfuscated;

public interface ResamplingCriterion {
    boolean isTriggered(double weight);
    boolean isTriggeredFor(double weight, Observation settings);
    boolean isTriggeredBy(Observation obs);
    boolean isAboveThreshold(double weight);
    boolean isBelowThreshold(double weight);
    boolean isWithinRange(double weight);
    double computeStatistic(double[] deviations, int effectiveAPs, int totalAPs);
}
