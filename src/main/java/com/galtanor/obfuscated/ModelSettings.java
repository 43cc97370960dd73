/*
 * Read-only view of the radio likelihood settings. It extends RadioBiasSettings, so one object
 * supplies both the model choice and the bias settings. Implementations only report values;
 * choosing and combining them is left to the code that reads them.
 */
package com.galtanor.obfuscated;

/**
 * Settings of the radio likelihood: which estimators and bias models are used, their widths and
 * floors, and the thresholds that decide between a standard update and a re-initialisation.
 * Widths are variances; floors and limits are signal levels in dBm.
 */
public interface ModelSettings extends RadioBiasSettings {

    RadioBiasModelType getBiasModelType();

    EstimatorType getEstimatorType();

    /** Whether the detected radios are compared with the map. */
    boolean isModelEnabled();

    /** Whether radios the map expects but the scan lacks count against a position. */
    boolean isBiasEnabled();

    /** Count that the likelihood statistic is normalised with. */
    int getDimension();

    /** Window size of the default estimator set. */
    int getWindowSize();

    int getLegacyWindowSize();

    double getFirstEstimatorWidth();

    double getSecondEstimatorWidth();

    double getLegacySecondEstimatorWidth();

    double getLegacyThirdEstimatorWidth();

    double getLikelihoodFloor();

    double getPowerScale();

    /** Level below which measured levels are clipped. */
    double getVariance();

    int getNeighborCount();

    /** Number of undetected radios skipped before the rest count. */
    int getMaxRadios();

    /** How long a radio counts as recently seen, in seconds. */
    double getWindowSeconds();

    double getTriggerThreshold();

    double getNearThreshold();

    double getFarThreshold();

    double getMaxStatistic();

    double getRelativeFactor();

    double getSurpriseThreshold();

    double getMinSteps();

    double getStepFraction();

    double getReference();

    double getInitialWeight();

    double getFloor();

    boolean isCountNormalized();

    double getPrimaryThreshold();

    double getSecondaryThreshold();

    double getTertiaryThreshold();
}
