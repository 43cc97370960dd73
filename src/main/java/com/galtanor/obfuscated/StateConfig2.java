/*
 * Thresholds, smoothing and decay factors, and the step length read by WalkingStateClassifier.
 */
package com.galtanor.obfuscated;

public interface StateConfig2 {

    boolean isEnabled();

    double getWalkEnterThreshold();

    double getWalkExitThreshold();

    double getRunEnterThreshold();

    double getRunExitThreshold();

    double getSmoothingFactor();

    double getDecayFactor();

    double getStepLength();

}
