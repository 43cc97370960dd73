/*
 * Maps an array of signal samples to one quality score.
 */
package com.galtanor.obfuscated;

public interface SignalQualityScorer {
  double score(double[] samples);
}
