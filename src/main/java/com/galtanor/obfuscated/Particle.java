/*
 * A weighted particle with a graph position and heading state. Its step, measurement and bias
 * methods receive the updater or strategy that does the work, so each implementation decides what
 * to pass it.
 */
package com.galtanor.obfuscated;

public interface Particle extends HasPosition, HeadingState {

    Particle copy();

    void setWeight(double weight);

    void applyStep(double s, double angle, PositionUpdater updater);

    void applyStepWithBias(double s, double angle, Step step, PositionUpdater updater);

    void applyMeasurement(Measurement measurement, PositionUpdater updater);

    void acceptVisitor(PressureEstimate pressure, ProbabilityUpdate updater);

    void applyBias(Step step, PositionUpdater updater, double deltaTime);

    void acceptBiasVisitor(Step step, HeadingUpdateStrategy headingUpdateStrategy);

    double getWeight();

    void scaleWeight(double scaleFactor);
}
