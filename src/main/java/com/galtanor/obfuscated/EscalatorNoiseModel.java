/*
 * Shifts an EdgePosition's offset by sampled moves. Time-driven moves draw a speed around the
 * configured mean, with a spread that grows as sqrt(dt), and add a constant-speed drift on
 * escalator nodes. Path-driven moves perturb the path's magnitude and, in the spread variant, its
 * heading. Slope moves turn a travelled distance on a segment into an offset step, which is
 * dropped when it reaches twice the mean speed. Each heading-producing method returns the angle it
 * used, so the caller can move the position along the graph with it.
 */
package com.galtanor.obfuscated;

public class EscalatorNoiseModel implements LikelihoodModel {

    private NavFilterConfig params;

    public EscalatorNoiseModel(NavFilterConfig params) {
        this.params = params;
    }

    private double sampleStepNoise() {
        return RandomUtil.nextGaussian(0, params.getHeadingNoiseStd());
    }

    private double escalatorDrift(EdgePosition pos, double timeDelta, NodeType nodeType) {
        double drift = 0;
        if (nodeType.equals(NodeType.ESCALATOR)) {
            // Drift is linear in time: dt 2 s at escalatorSpeed 0.5 adds 1.0 to the offset. Other
            // node types get 0.
            drift = timeDelta * params.getEscalatorSpeed();
        }
        return drift;
    }

    private PolarOffset sampleRandomPolar(double dt) {
        double magSigmaBase = params.getSpeedNoiseStd();
        double magMeanBase = params.getMeanSpeed();
        // The speed spread scales with sqrt(dt), so 4 s doubles the standard deviation of 1 s.
        double magSigma = magSigmaBase * Math.sqrt(dt);
        double magNoise = RandomUtil.nextGaussian(0, magSigma);
        double magNoiseReal = magMeanBase + magNoise;
        // The heading is nextUnit() scaled by 2π and does not depend on any path.
        double headingOffset = RandomUtil.nextUnit() * Math.PI * 2;
        return new PolarOffset(magNoiseReal, headingOffset);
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
        PolarOffset offset = sampleRandomPolar(t.getSeconds());
        double escalationDrift = escalatorDrift(pos, t.getSeconds(), nt);
        double extraNoise = escalationDrift;
        double scale = offset.magnitude;
        double directionVector = Graph.project(dist, offset.angle);
        // Drift is added after scaling, so it is not multiplied by the sampled speed.
        double delta = directionVector * scale + extraNoise;
        applyDelta(pos, delta);
        return offset.angle;
    }

    @Override
    public double computeLikelihoodAt(EdgePosition pos, PolarOffset offset, double dist) {
        double speedNoise = sampleSpeedNoise();
        double angle = randomAngle();
        double scale = offset.magnitude + speedNoise;
        // The noisy magnitude is doubled before projection, unlike in the spread variant.
        double doubledScale = 2 * scale;
        double directionVector = Graph.project(dist, angle);
        double delta = doubledScale * directionVector;
        applyDelta(pos, delta);
        return angle;
    }

    @Override
    public double computeLikelihoodSpread(EdgePosition pos, PolarOffset offset, double dist, double dt) {
        double noise = sampleSpeedNoise();
        // Heading noise uses getHeadingNoiseStd with no dt scaling and is added to the path angle
        // rather than replacing it.
        double adjustedAngle = sampleStepNoise();
        double adjustedSpeed = offset.magnitude + noise;
        double adjustedHeading = offset.angle + adjustedAngle;
        double directionVector = Graph.project(dist, adjustedHeading);
        double delta = adjustedSpeed * directionVector;
        applyDelta(pos, delta);
        return adjustedHeading;
    }

    @Override
    public void applyMotion(EdgePosition pos, double dt) {
        // Adds one zero-mean sample with getSpeedNoiseStd to the offset.
        double noise = sampleSpeedNoise();
        applyDelta(pos, noise);
    }

    @Override
    public void applyMotionWithHeading(EdgePosition pos, double dist, double dt, Candidate segment) {
        // Slope step first, then one more noise sample through applyNoise, which here is the same
        // as applyMotion.
        applyNoiseWithHeading(pos, dist, dt, segment);
        applyNoise(pos, dt);
    }

    @Override
    public void applyNoise(EdgePosition pos, double dt) {
        applyMotion(pos, dt);
    }

    @Override
    public void applyNoiseWithHeading(EdgePosition pos, double dist, double dt, Candidate segment) {
        // Step = length / |height difference| * dist * direction sign. Example: length 6, height
        // difference 3, dist 0.5 and sign -1 give a step of -1.0.
        double heading = Math.abs(segment.getHeightDifference());
        double headingDiff = segment.getLength();
        double headingStep = 0;
        // A height difference at or below 1e-9 leaves the step at 0, which avoids dividing by it.
        if(heading > 1e-9) {
            headingStep = headingDiff / heading * dist * segment.getDirectionSign();
        }
        // A step of 2 * meanSpeed or more is dropped entirely, not clamped. With meanSpeed 1.2 the
        // -1.0 example is under the 2.4 limit and is applied.
        if(Math.abs(headingStep) < params.getMeanSpeed() * 2) {
            applyDelta(pos, headingStep);
        }
    }
}
