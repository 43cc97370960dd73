package com.galtanor.obfuscated;

public interface ProbabilityUpdate {
    /**
     * Update the probability of a particle from the latest state of the pressure filter.
     *
     * @param particle Particle to update the probability for
     * @param currentState the last sample from the PressureFilter
     */
    void updateProbability(Particle particle, PressureEstimate currentState);
}
