/*
 * Counts and bounds AbstractLocationState reads to gate state changes and reinitialisation.
 */
package com.galtanor.obfuscated;

public interface StateConfig {
    int getMinSamples();
    double getLowerBound();
    double getUpperBound();
    int getMaxFailures();
    int getMaxUnreliable();
    boolean isReinitEnabled();
    int getReinitSamples();
}
