/*
 * Builds the legacy estimator trio: two LegacyPowerEstimator instances and one
 * LegacyIterativeEstimator. It serves them with the legacy window size, taking every width from
 * the legacy getters of ModelSettings.
 */
package com.galtanor.obfuscated;

@Deprecated
public class LegacyEstimatorSet implements EstimatorSet {

    private final Estimator firstEstimator;
    private final Estimator secondEstimator;
    private final Estimator thirdEstimator;
    private final ModelSettings config;


    public LegacyEstimatorSet(ModelSettings config) {

        firstEstimator = new LegacyPowerEstimator(config.getFirstEstimatorWidth(), config.getLikelihoodFloor());

        secondEstimator = new LegacyPowerEstimator(config.getLegacySecondEstimatorWidth(), config.getLikelihoodFloor());

        // Only the third estimator uses the iterative variant, so only it reacts to the iteration
        // and threshold arguments.
        thirdEstimator = new LegacyIterativeEstimator(config.getLegacyThirdEstimatorWidth(), config.getLikelihoodFloor());

        this.config = config;
    }


    @Override
    public Estimator getFirstEstimator() {
        return firstEstimator;
    }


    @Override
    public Estimator getSecondEstimator() {
        return secondEstimator;
    }


    @Override
    public Estimator getThirdEstimator() {
        return thirdEstimator;
    }


    @Override
    public int getWindowSize() {
        // Uses the legacy window size, not getWindowSize.
        return config.getLegacyWindowSize();
    }
}
