/*
 * Shifts an EdgePosition's offset by samples with fixed spreads. Time-driven moves use the mean
 * speed plus speed noise widened by sqrt(3 * seconds), along a random heading. Path-driven moves
 * perturb the path magnitude and, in the spread variant, its heading. Slope steps are skipped once
 * they reach twice the mean speed. Node type changes no sample here. Each heading-producing method
 * shifts the offset and returns the heading it used.
 */
package com.galtanor.obfuscated;

public class StepNoiseModel implements LikelihoodModel {

    private NavFilterConfig params;

    public StepNoiseModel(NavFilterConfig params) {
        this.params = params;
    }

    /**
     * Heading noise from getHeadingNoiseStd, not scaled by time.
     */
    private double sampleStepNoise() {
        return RandomUtil.nextGaussian(0, params.getHeadingNoiseStd());
    }

    /**
     * Same draw as sampleSpeedNoise; the spread does not grow with timeDelta.
     */
    private double sampleSpeedWalk(double timeDelta) {
        return RandomUtil.nextGaussian(0, params.getSpeedNoiseStd());
    }

    private void applyScaledDelta(EdgePosition position, double distance, double scale, double heading) {
        double delta = Graph.project(distance, heading) * scale;
        applyDelta(position, delta);
    }

    private void applyDelta(EdgePosition position, Double delta) {
        double current = position.getOffset();
        position.setOffset(current + delta);
    }

    private double randomAngle() {
        return RandomUtil.nextUnit() * Math.PI * 2;
    }

    private double sampleSpeedNoise() {
        return RandomUtil.nextGaussian(0, params.getSpeedNoiseStd());
    }

    @Override
    public double computeLikelihood(EdgePosition pos, double dist, NodeType nt, Measurement t) {
        // Example: 3 s gives a factor of 3, so a speed-noise std of 0.2 becomes 0.6 around the
        // mean speed.
        double extraNoise = Math.sqrt(t.getSeconds() * 3);
        double scale = params.getMeanSpeed();
        double mag = scale + extraNoise * sampleSpeedNoise();
        double rAngle = randomAngle();
        applyScaledDelta(pos, dist, mag, rAngle);
        return rAngle;
    }

    @Override
    public double computeLikelihoodAt(EdgePosition pos, PolarOffset offset, double dist) {
        double step = sampleSpeedNoise();
        double baseStep = offset.magnitude + step;
        // The magnitude is doubled before projection, as in the other models' computeLikelihoodAt.
        double scale = baseStep * 2;
        double rAngle = randomAngle();
        applyScaledDelta(pos, dist, scale, rAngle);
        return rAngle;
    }

    @Override
    public double computeLikelihoodSpread(EdgePosition pos, PolarOffset offset, double dist, double dt) {
        double step = sampleSpeedNoise();
        // The path heading plus zero-mean noise; dt does not widen it.
        double headNoise = sampleStepNoise();
        double total = offset.magnitude + step;
        double totalAngle = offset.angle + headNoise;
        applyScaledDelta(pos, dist, total, totalAngle);
        return totalAngle;
    }

    @Override
    public void applyMotion(EdgePosition pos, double dt) {
        // Adds one fixed-spread speed sample to the offset.
        double noise = sampleSpeedWalk(dt);
        applyDelta(pos, noise);
    }

    @Override
    public void applyMotionWithHeading(EdgePosition pos, double dist, double dt, Candidate segment) {
        // Slope step first, then noise through applyNoise, which here is the same as applyMotion.
        applyNoiseWithHeading(pos, dist, dt, segment);
        applyNoise(pos, dt);
    }

    @Override
    public void applyNoise(EdgePosition pos, double dt) {
        applyMotion(pos, dt);
    }

    /**
     * Step = length / |height difference| * dist * direction sign. Example: length 4, height 2,
     * dist 0.3 and sign 1 give 0.6.
     */
    @Override
    public void applyNoiseWithHeading(EdgePosition pos, double dist, double dt, Candidate segment) {
        double heading = Math.abs(segment.getHeightDifference());
        double headingDiff = segment.getLength();
        double headingStep = 0;
        // A height difference at or below 1e-9 leaves the step at 0.
        if(heading > 1e-9) {
            headingStep = headingDiff / heading * dist * segment.getDirectionSign();
        }
        // A step of 2 * meanSpeed or more is skipped, not clamped, so the offset keeps its value.
        if(Math.abs(headingStep) < params.getMeanSpeed() * 2) {
            applyDelta(pos, headingStep);
        }
    }
}
