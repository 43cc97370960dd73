/*
 * Read-only settings for the weight updates. UpdateWeights.weightForAngle reads only the three
 * heading-difference values and combines term, factor and exponent into the angular weight.
 */
package com.galtanor.obfuscated;

/**
 * Parameters of the heading-based weight updates: how a step's heading difference to a link is
 * weighted, and how dead ends and positions off the link are treated.
 */
public interface UpdateParams {

    /** Whether particles may stay on links that end softly. */
    boolean allowSoftDeadEnds();

    /** Distance in metres within which a particle counts as at a dead end or on its link. */
    double getDistanceThreshold();

    /** Weight factor of a particle right at its link, growing to 1 at the distance threshold. */
    double getMinLocationFactor();

    /** Least distance in metres over which the angular weight is blended in. */
    double getMinBreakpointDistance();

    /**
     * Multiplier of the powered angle inside the exponential of weightForAngle.
     */
    double getHeadingDiffFactor();

    /**
     * Added outside the exponential, so it is the value the weight approaches as that exponential
     * shrinks.
     */
    double getHeadingDiffTerm();

    /**
     * Power applied to the absolute angle before it is multiplied by the factor.
     */
    double getHeadingDiffExpFactor();
}
