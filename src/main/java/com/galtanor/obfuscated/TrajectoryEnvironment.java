/*
 * Holds a particle set together with the graph it moves on, and is tagged with the TrackingMarker
 * interface.
 */
package com.galtanor.obfuscated;

public class TrajectoryEnvironment implements TrackingMarker {

    private ParticleSet trajectory;

    private Graph environment;

    public TrajectoryEnvironment(ParticleSet trajectory, Graph environment) {
        this.trajectory = trajectory;
        this.environment = environment;
    }
}
