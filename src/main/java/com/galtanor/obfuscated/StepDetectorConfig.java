/*
 * Adds step and peak thresholds to the walking-state settings used by StepDetector.
 */
package com.galtanor.obfuscated;

public interface StepDetectorConfig extends StateConfig2 {

    double getStepThreshold();

    double getPeakThreshold();

    @Override
    boolean isEnabled();

    @Override
    double getStepLength();
}
