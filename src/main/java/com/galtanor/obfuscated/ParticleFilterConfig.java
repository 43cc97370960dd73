/*
 * Supplies tuning numbers only through getters. Nothing here holds state, so each implementation
 * decides whether the values stay fixed or change between calls.
 */
package com.galtanor.obfuscated;

/**
 * How the filter's output is smoothed and how many radios of a scan it uses.
 */
public interface ParticleFilterConfig {

    /** Number of updates passed through unfiltered after a jump. */
    int getSmoothingHoldCount();

    /** Distance in metres beyond which the smoother restarts at the new point. */
    double getSmoothingResetDistance();

    double getStandingBlendFactor();

    double getWalkingBlendFactor();

    int getRecordLimit();
}
