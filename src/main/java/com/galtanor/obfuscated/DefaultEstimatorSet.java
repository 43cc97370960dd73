/*
 * Builds three PowerEstimator instances from one ModelSettings, sharing the likelihood floor and
 * power scale, and serves them with the configured window size. Each estimator is created once in
 * the constructor and returned by its getter.
 */
package com.galtanor.obfuscated;

public class DefaultEstimatorSet implements EstimatorSet {

    private final Estimator firstEstimator;
    private final Estimator secondEstimator;
    private final Estimator thirdEstimator;
    private final ModelSettings config;


    public DefaultEstimatorSet(ModelSettings config) {
        firstEstimator = new PowerEstimator(config.getFirstEstimatorWidth(), config.getLikelihoodFloor(), config.getPowerScale());
        secondEstimator = new PowerEstimator(config.getSecondEstimatorWidth(), config.getLikelihoodFloor(), config.getPowerScale());
        // Uses the second estimator's width, so the second and third estimators are configured
        // identically but remain separate objects.
        thirdEstimator = new PowerEstimator(config.getSecondEstimatorWidth(), config.getLikelihoodFloor(), config.getPowerScale());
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
        // Read from the settings on every call rather than cached.
        return config.getWindowSize();
    }
}
