/*
 * Answers pointAt by asking the graph, on every call, for a position estimate from the held
 * particle set and the given move.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.MapPosEstimate;

public class SampledPointProvider implements PointProvider {

    private ParticleSet trajectory;
    private Graph environment;

    public SampledPointProvider(ParticleSet trajectory, Graph environment) {
        this.trajectory = trajectory;
        this.environment = environment;
    }

    @Override
    public MapPosEstimate pointAt(double move) {
        return environment.estimatePosition(trajectory, move);
    }
}
