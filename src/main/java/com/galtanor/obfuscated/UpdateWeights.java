/*
 * Turns the heading difference of a step into a particle weight, using the heading parameters of
 * UpdateParams. It is one static function with no state.
 */
package com.galtanor.obfuscated;

/**
 * Weight of a particle for the angle between its step heading and its link.
 */
public class UpdateWeights {

    /**
     * term + exp(-factor * angle^exponent): 1 + term for an aligned step, falling with the angle
     * in radians towards the term.
     */
    public static double weightForAngle(double angle, UpdateParams params) {
        // With term 0.1, factor 2, exponent 2 and angle -0.5 rad, the sign is dropped and the
        // result is 0.1 + exp(-2 * 0.25) = 0.1 + 0.607 = 0.707.
        return params.getHeadingDiffTerm()
                + Math.exp(-params.getHeadingDiffFactor() * Math.pow(Math.abs(angle), params.getHeadingDiffExpFactor()));
    }
}
