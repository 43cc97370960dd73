/*
 * Rises linearly with sample count, saturating at 20 samples.
 */
package com.galtanor.obfuscated;

public class CountScorer implements SignalQualityScorer {
  @Override
  public double score(double[] samples) {
    return Math.min(samples.length, 20.0) / 20.0;
  }
}
