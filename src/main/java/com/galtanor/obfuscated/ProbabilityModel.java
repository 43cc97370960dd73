package com.galtanor.obfuscated;

/**
 * Interface for attributing probability to particles based on their position in the map and the
 * estimated vertical movement.
 */
public interface ProbabilityModel {

    /**
     * Computes the probability of a particle being at a certain map element given the height
     * change estimated from the pressure filter.
     *
     * @param candidate the map element of the particle
     * @param heightDelta the height change estimated from the pressure velocity
     *
     * @return the probability of the candidate given the height change
     */
    double probability(Candidate candidate, double heightDelta);
}
