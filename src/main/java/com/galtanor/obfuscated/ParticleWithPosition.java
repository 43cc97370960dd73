/*
 * A particle made of a graph position and a weight. Each motion method hands the stored
 * EdgePosition itself to one PositionUpdater method, so updates change this particle in place,
 * while the two visitor methods hand over the whole particle. copy and clone build a new particle
 * with a copied position, and equality and hashing cover both fields.
 */
package com.galtanor.obfuscated;

public class ParticleWithPosition implements Particle {
    private EdgePosition position;
    private double weight;

    public ParticleWithPosition(EdgePosition position, double weight) {
        this.position = position;
        this.weight = weight;
    }

    @Override
    public Particle copy() {
        // The position is copied so the new particle does not share an EdgePosition object with
        // this one.
        return new ParticleWithPosition(position.copy(), weight);
    }

    @Override
    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public void applyStep(double distance, double heading, PositionUpdater positionUpdater) {
        positionUpdater.updateWithSpeed(position, distance, heading);
    }

    @Override
    public void applyStepWithBias(double distance, double heading, Step step, PositionUpdater positionUpdater) {
        positionUpdater.updateWithPath(position, distance, heading, step);
    }

    @Override
    public void applyMeasurement(Measurement measurement, PositionUpdater positionUpdater) {
        positionUpdater.updateWithTime(position, measurement);
    }

    @Override
    public void acceptVisitor(PressureEstimate estimate, ProbabilityUpdate updater) {
        updater.updateProbability(this, estimate);
    }

    @Override
    public void applyBias(Step step, PositionUpdater positionUpdater, double fraction) {
        positionUpdater.updateAlongPath(position, step, fraction);
    }

    @Override
    public void acceptBiasVisitor(Step step, HeadingUpdateStrategy headingUpdateStrategy) {
        headingUpdateStrategy.updateWeight(this, step);
    }

    @Override
    public double getWeight() {
        return weight;
    }

    @Override
    public void scaleWeight(double scaleFactor) {
        // Multiplies rather than sets: a weight of 0.2 scaled by 0.5 becomes 0.1.
        weight *= scaleFactor;
    }

    @Override
    public EdgePosition getPosition() {
        return position;
    }

    /**
     * Returns the same object as getPosition.
     */
    @Override
    public EdgePosition getLocation() {
        return position;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParticleWithPosition that = (ParticleWithPosition) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // the bit pattern used in hashCode.
        if (Double.compare(that.weight, weight) != 0) return false;
        return position.equals(that.position);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = position.hashCode();
        temp = Double.doubleToLongBits(weight);
        // Folds the 64 weight bits into an int by XORing the halves. Weight and position can
        // change, so the hash changes as the particle moves or is reweighted.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ParticleWithPosition{" +
                "position=" + position +
                ", weight=" + weight +
                '}';
    }
}
