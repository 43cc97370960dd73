/*
 * A resampling criterion built on a likelihood statistic: -2 ln of a normalised mean, divided by
 * the valid count. Lower values mean a better fit, so each threshold test checks whether the
 * statistic falls below its threshold. evaluate scores one observation's RSSI samples through a
 * bias model and a power estimator, and the triggered tests compare that score with fixed
 * thresholds or with the running statistic.
 */
package com.galtanor.obfuscated;

public class LikelihoodThresholds implements ResamplingCriterion {
  private final ModelSettings settings;

  public LikelihoodThresholds(ModelSettings settings) {
    this.settings = settings;
  }

  public static double logGaussianTerm(double meanSq, double variance) {
    // Multiplying by 2 ln 10 turns the base-10 bracket into natural-log units. Example: meanSq 0
    // and variance 1/(2π) give 0.
    return -(meanSq + 0.5 * Math.log10(2.0 * Math.PI * variance)) * 2.0 * Math.log(10.0);
  }

  private double normalizedStatistic(double[] activeSpectra, int valid) {
    double mean;
    if (settings.isCountNormalized()) {
      mean = ArrayMath.sum(activeSpectra) / valid;
    } else {
      mean = ArrayMath.sum(activeSpectra) / activeSpectra.length;
    }
    return mean;
  }

  @Override
  public double computeStatistic(double[] activeSpectra, int valid, int total) {
    if (activeSpectra.length == 0 || valid == 0) return Double.NaN;
    // Passes total as the divisor, so with count normalisation the mean is the sum over total.
    // Empty input or valid = 0 gives NaN, which fails every comparison.
    return -Math.log(normalizedStatistic(activeSpectra, total)) * 2.0 / valid;
  }

  @Override
  public boolean isTriggered(double stat) {
    return stat < settings.getTriggerThreshold();
  }

  @Override
  public boolean isTriggeredFor(double stat, Observation obs) {
    // True if the observation's own statistic exceeds a fixed cap, or exceeds the relative factor
    // times the running statistic.
    double orderStat = evaluate(obs);
    if (orderStat > settings.getMaxStatistic())   return true;
    if (orderStat > settings.getRelativeFactor() * stat)          return true;
    else return false;
  }

  @Override
  public boolean isTriggeredBy(Observation obs) {
    return evaluate(obs) > settings.getSurpriseThreshold();
  }

  public double evaluate(Observation obs) {
    RadioBiasModel model = new RadioBiasUtils();
    PowerEstimator estimator = new PowerEstimator(settings.getMinSteps(), settings.getStepFraction(), settings.getReference());

    double[] rssi = Observation.valuesOf(obs.getSamples());
    double[] weights = ArrayMath.scale(ArrayMath.ones(rssi.length), settings.getInitialWeight());
    double obsTerm = model.computeTerm(null, estimator, weights, rssi, settings.getFloor(), 1.0);
    // A single term with total 1 makes the mean that term, so the result is -2 ln(term) divided by
    // the number of RSSI samples.
    double result = computeStatistic(new double[]{obsTerm}, rssi.length, 1);
    DebugTrace.instance().record(result);
    return result;
  }

  @Override
  public boolean isAboveThreshold(double stat) {
    return stat < settings.getTriggerThreshold();
  }

  @Override
  public boolean isBelowThreshold(double stat) {
    return stat < settings.getNearThreshold();
  }

  @Override
  public boolean isWithinRange(double stat) {
    return stat < settings.getFarThreshold();
  }
}
