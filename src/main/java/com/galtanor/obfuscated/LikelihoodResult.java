package com.galtanor.obfuscated;

/**
 * A result of likelihood computation
 */
public interface LikelihoodResult {
    double getValue();

    /**
     * Combines two results over the same positions, element by element.
     */
    LikelihoodResult combine(LikelihoodResult other);

    /**
     * Whether the likelihood value is plausible for the Observation
     *
     * @param observation Observation to check plausibility
     * @return boolean
     */
    boolean isPlausible(Observation observation);

    /**
     * Whether result can be used for a standard update
     *
     * @return boolean
     */
    boolean isStable();

    /**
     * Whether result can be accepted
     *
     * @param observation Observation to check acceptance
     * @return boolean
     */
    boolean isAcceptable(Observation observation);

    /**
     * Whether local result can be used
     *
     * @return boolean
     */
    boolean isLocalUpdate();

    /**
     * Whether floor result can be used
     *
     * @return boolean
     */
    boolean isFloorUpdate();

    /**
     * Whether global result can be used
     *
     * @return boolean
     */
    boolean isGlobalUpdate();

    /**
     * Return computed likelihood
     *
     * @return a {@code double[]} object.
     */
    double[] getWeights();

    /**
     * Return the number of measurements the likelihood was computed from
     *
     * @return a {@code int} object.
     */
    int getCount();
}
