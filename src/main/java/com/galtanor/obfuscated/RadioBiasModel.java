/*
 * Contract for per-radio-type models: prepare with the measurement count, then score positions.
 */
package com.galtanor.obfuscated;

public interface RadioBiasModel {
    double computeTerm(HasPosition particle, Estimator model,
                       double[] baseDistances, double[] observations, double variance,
                       double weight);

    void prepare(int observationN);
}
