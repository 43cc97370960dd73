/*
 * Maps the mean RSSI linearly from [-100, -60] to [0, 1]. For example, -80 gives 0.5, and empty
 * input gives 0.
 */
package com.galtanor.obfuscated;

public class RssiScorer implements SignalQualityScorer {
  @Override
  public double score(double[] samples) {
    if (samples.length == 0) return 0.0;

    double bestRssi = Math.min(Math.max(ArrayMath.average(samples), -100.0), -60.0);
    double span = -60.0 - -100.0;
    return (bestRssi - -100.0) / span;
  }
}
