/*
 * Gives every level a weight of 1, ignoring the particles.
 */
package com.galtanor.obfuscated;

public class UnitWeight implements WeightFunction {
    @Override
    public double weight(ParticleSet particles, Level level) {
        return 1;
    }
}
