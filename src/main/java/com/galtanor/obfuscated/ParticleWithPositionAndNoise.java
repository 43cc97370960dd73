/*
 * A particle that carries its own heading offset. applyStepWithBias and applyBias first grow the
 * offset by a draw from RandomUtil.nextGaussian(0, noiseScale), then add it to the shared Step's
 * heading around the inherited call and subtract it again, so each particle moves along its own
 * drifted heading while the step ends as it began. acceptBiasVisitor applies the offset without
 * growing it, and applyMeasurement does nothing for this type.
 */
package com.galtanor.obfuscated;

public class ParticleWithPositionAndNoise extends ParticleWithPosition {
    /**
     * Static, so one value serves every particle of this type.
     */
    private static double noiseScale = 1.0 / 50.0;
    private double noise;

    public ParticleWithPositionAndNoise(EdgePosition position, double weight, double noise) {
        super(position, weight);
        this.noise = noise;
    }

    private void addNoise(double distance) {
        double newNoise = RandomUtil.nextGaussian(0, noiseScale);
        noise += newNoise;
    }

    @Override
    public Particle copy() {
        // The copy keeps the accumulated offset, so it drifts on from the same value.
        return new ParticleWithPositionAndNoise(getPosition().copy(), getWeight(), noise);
    }

    /**
     * This shifts the caller's step heading only while this particle applies it, and restores it
     * afterwards.
     */
    @Override
    public void applyStepWithBias(double distance, double angle, Step step, PositionUpdater positionUpdater) {
        addNoise(distance);
        // Example: an offset of 0.05 plus a draw of -0.01 gives 0.04, so a step heading of 1.0 is
        // 1.04 during the update and 1.0 again afterwards.
        step.heading += noise;
        super.applyStepWithBias(distance, angle, step, positionUpdater);
        step.heading -= noise;
    }

    /**
     * Left empty, so measurements do not move this particle.
     */
    @Override
    public void applyMeasurement(Measurement measurement, PositionUpdater positionUpdater) {

    }

    @Override
    public void applyBias(Step step, PositionUpdater positionUpdater, double fraction) {
        addNoise(fraction);
        step.heading += noise;
        super.applyBias(step, positionUpdater, fraction);
        step.heading -= noise;
    }

    /**
     * Adds the stored noise without growing it, and restores the shared step afterwards.
     */
    @Override
    public void acceptBiasVisitor(Step step, HeadingUpdateStrategy headingUpdateStrategy) {
        step.heading += noise;
        headingUpdateStrategy.updateWeight(this, step);
        step.heading -= noise;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public double getNoise() {
        return noise;
    }

@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ParticleWithPositionAndNoise that = (ParticleWithPositionAndNoise) o;

        return Double.compare(that.noise, noise) == 0;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(noise);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
