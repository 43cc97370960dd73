package com.galtanor.obfuscated;

/**
 * Strategy that multiplies a particle's weight according to the step and the map.
 */
public interface HeadingUpdateStrategy {
    /**
     * Updates the particle weight using the given step. The weight is updated based on the underlying strategy and
     * provided information.
     * @param newStep The new step provides the heading offset which will be considered in the weight calculation
     */
    void updateWeight( HeadingState headingState, Step newStep );
}
