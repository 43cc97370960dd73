/*
 * A deprecated criterion whose statistic is log10 of the average value; low and high are ignored.
 * Empty input gives log10(0), negative infinity, which exceeds no finite threshold. The triggered,
 * above and range tests each check whether the statistic exceeds a threshold, and both observation
 * tests always return true.
 */
package com.galtanor.obfuscated;

@Deprecated
public class LegacyThresholds implements ResamplingCriterion {
  private final ModelSettings settings;

  public LegacyThresholds(ModelSettings settings) {
    this.settings = settings;
  }

  @Override
  public double computeStatistic(double[] values, int low, int high) {
    return Math.log10(values.length == 0 ? (double) 0 : ArrayMath.average(values));
  }

  @Override
  public boolean isTriggered(double stat) {
    return stat > settings.getPrimaryThreshold();
  }

  @Override
  public boolean isTriggeredFor(double stat, Observation obs) {
    return true;
  }

  @Override
  public boolean isTriggeredBy(Observation obs) {
    return true;
  }

  @Override
  public boolean isAboveThreshold(double stat) {
    return stat > settings.getPrimaryThreshold();
  }

  @Override
  public boolean isBelowThreshold(double stat) {
    return stat > settings.getSecondaryThreshold();
  }

  @Override
  public boolean isWithinRange(double stat) {
    return stat > settings.getTertiaryThreshold();
  }
}
