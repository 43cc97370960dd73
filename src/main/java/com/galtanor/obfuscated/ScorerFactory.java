/*
 * Returns a new combined scorer on each call.
 */
package com.galtanor.obfuscated;

public class ScorerFactory {
  public static SignalQualityScorer create() {
    return new CombinedScorer();
  }
}
