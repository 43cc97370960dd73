/*
 * Scores signal quality as the square of count score times RSSI score, capped just below 0.49.
 * Example: 10 samples averaging -80 give 0.5 × 0.5, squared to 0.0625.
 */
package com.galtanor.obfuscated;

public class CombinedScorer implements SignalQualityScorer {

  private static final RssiScorer rssiScorer = new RssiScorer();
  private static final CountScorer countScorer = new CountScorer();

  @Override
  public double score(double[] samples) {
    double countScore = countScorer.score(samples);
    double rssiScore = rssiScorer.score(samples);

    double unifiedScore = countScore * rssiScore;
    unifiedScore = unifiedScore * unifiedScore;
    return ArrayMath.clamp(unifiedScore, 0.0, 0.48999999999999994);
  }
}
