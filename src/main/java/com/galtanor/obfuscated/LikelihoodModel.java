/*
 * Computes likelihoods for an EdgePosition from a measurement or from a polar offset and bias, and
 * mutates a position by motion or noise, each with a heading-and-segment variant.
 */
package com.galtanor.obfuscated;

public interface LikelihoodModel {
    double computeLikelihood(EdgePosition position, double distance, NodeType linkType, Measurement measurement);
    double computeLikelihoodAt(EdgePosition position, PolarOffset polarOffset, double bias);
    double computeLikelihoodSpread(EdgePosition position, PolarOffset polarOffset, double bias, double sigmaSpread);

    void applyMotion(EdgePosition position, double distance);
    void applyMotionWithHeading(EdgePosition position, double heading, double weight, Candidate segment);

    void applyNoise(EdgePosition position, double noiseLevel);
    void applyNoiseWithHeading(EdgePosition position, double heading, double angle, Candidate segment);
}
