/*
 * Read-only parameters of the particle filter's motion model: noise spreads, typical speeds, the
 * heading source and a neighbour limit.
 */
package com.galtanor.obfuscated;

/**
 * Motion model of the particle filter: step and time-update noise, the walking and escalator
 * speeds and how moves are continued on the graph.
 */
public interface MotionConfig {

    double getHeadingNoiseStd();

    double getSpeedNoiseStd();

    double getMotionNoiseStd();

    double getTransitionNoiseStd();

    double getMeanSpeed();

    double getEscalatorSpeed();

    /** Whether the heading spreads the particles' steps. */
    boolean isHeadingSpreadEnabled();

    HeadingMethod getHeadingSource();

    int getNeighborLimit();
}
