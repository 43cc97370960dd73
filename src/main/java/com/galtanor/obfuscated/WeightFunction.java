/*
 * Assigns a level a numeric weight computed from the particle set.
 */
package com.galtanor.obfuscated;

public interface WeightFunction {
    double weight(ParticleSet particles, Level level);
}
