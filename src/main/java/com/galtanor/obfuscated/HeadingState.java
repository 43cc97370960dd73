/*
 * There are two ways to change a weight: scaleWeight multiplies the current value, and setWeight
 * replaces it.
 */
package com.galtanor.obfuscated;

/**
 * A particle as the heading updates see it: where it is on the map and its weight.
 */
public interface HeadingState {

    EdgePosition getLocation();

    /** Multiplies the weight by the factor. */
    void scaleWeight(double scaleFactor);

    void setWeight(double weight);
}
