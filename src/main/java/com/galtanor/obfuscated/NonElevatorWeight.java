/*
 * Weights a level by 1 minus the elevator weight fraction that particles report for that level.
 */
package com.galtanor.obfuscated;

public class NonElevatorWeight implements WeightFunction {

    @Override
    public double weight(ParticleSet particles, Level level) {
        return 1 - particles.weightFraction(NodeType.ELEVATOR, level);
    }
}
