/*
 * Supplies three estimators and a window size from one configuration.
 */
package com.galtanor.obfuscated;

public interface EstimatorSet {
    Estimator getFirstEstimator();
    Estimator getSecondEstimator();
    Estimator getThirdEstimator();
    int getWindowSize();
}
