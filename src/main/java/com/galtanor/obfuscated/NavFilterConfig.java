/*
 * Merges the motion, state, filter, heading, step-detector, particle-filter and model setting
 * interfaces into one configuration type and adds filter-wide switches and tuning values. The nav
 * filters read from it the step length, the dead-reckoning and map-matching switches, the step
 * type and the radio enable state.
 */
package com.galtanor.obfuscated;

public interface NavFilterConfig extends
        MotionConfig,
        StateConfig,
        FilterConfig,
        HeadingSettings,
        StepDetectorConfig,
        ParticleFilterConfig,
        ModelSettings
{

    boolean isUseRelativeMeasurement();

    boolean isUseBarometer();

    boolean isUseMagnetometer();

    SimulationMode getStepParams();

    HeadingUpdateType getNoiseModel();

    int getMinSamples2();

    int getMaxSamples();

    double getSensorNoise();

    boolean isUseDeadReckoning();

    boolean isUseSteps();

    boolean isUseHeading();

    boolean isUseSpeed();

    /**
     * Boxed, unlike the other switches, so an implementation may return null, and unboxing it
     * would then throw.
     */
    Boolean isUseFloorChange();

    boolean isUseMapMatching();

    void setUseSteps(boolean on);

    void setMinSamples(int minSamples);

    void setSensorSettings(EstimatorType estimatorType);

    void setRelaxed(boolean relaxed);

    int getSampleCount();

    double getHeadingBias();

    void setHeadingBias(double bias);

    double getVariance();

    double getProcessNoise();

    /**
     * Forward step length.
     */
    @Override
    double getStepLength();

    boolean isInitialized();

    double getMaxSpeed();

    @Override
    int getWindowSize();

    /**
     * AbstractNavFilter checks its BLE and WiFi flags before handling a radio scan.
     */
    RadioEnableState getMapData();

    boolean isStopped();

    FilterType getStepType();

    double getTurnRate();

    boolean isUseTurn();

    boolean isUsePressure();

    boolean isUseFusion();
}
