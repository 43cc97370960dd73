/*
 * Noise spreads here grow with sqrt(dt), and transition node types are handled differently. On
 * transition nodes a time-driven move uses transition noise alone as its speed. On other nodes it
 * uses the mean speed plus scaled speed noise. In both cases the move follows a random heading.
 * Path-driven moves perturb the path magnitude, and the spread variant also perturbs the heading.
 * Slope steps apply only on transition segments and have no cap.
 */
package com.galtanor.obfuscated;

public class HeadingNoiseModel implements LikelihoodModel {

    private NavFilterConfig params;

    public HeadingNoiseModel(NavFilterConfig params) {
        this.params = params;
    }

    private double randomAngle() {
        return RandomUtil.nextUnit() * Math.PI * 2;
    }

    private double sampleNoise(double timeDelta) {
        // The heading std scales with sqrt(timeDelta): at 0.25 s it is half the configured value.
        return RandomUtil.nextGaussian(0, params.getHeadingNoiseStd() * Math.sqrt(timeDelta));
    }

    private void applyScaledDelta(EdgePosition position, double distance, double scale, double heading) {
        double delta = Graph.project(distance, heading) * scale;
        applyDelta(position, delta);
    }

    private void applyDelta(EdgePosition position, Double delta) {
        double current = position.getOffset();
        position.setOffset(current + delta);
    }

    /**
     * Draws with getSpeedNoiseStd, with no time scaling.
     */
    private double sampleStepNoise() {
        return RandomUtil.nextGaussian(0, params.getSpeedNoiseStd());
    }

    private double sampleHeadingNoise(double dt) {
        return RandomUtil.nextGaussian(0, params.getMotionNoiseStd() * Math.sqrt(dt));
    }

    private double sampleOffsetNoise(double dt) {
        return RandomUtil.nextGaussian(0, params.getTransitionNoiseStd() * Math.sqrt(dt));
    }

    @Override
    public double computeLikelihood(EdgePosition pos, double dist, NodeType nt, Measurement t) {
        double mag;
        if(nt.isTransition()) {
            // On transition nodes the speed is zero-mean, so the move has no forward bias.
            double offset = sampleOffsetNoise(t.getSeconds());
            mag = offset;
        } else {
            double base = params.getMeanSpeed();
            // sqrt(3 * dt) widens the speed spread: dt 1/3 s gives a factor of 1, and dt 3 s gives
            // a factor of 3.
            mag = base + Math.sqrt(t.getSeconds() * 3) * sampleStepNoise();
        }
        double rAngle = randomAngle();
        applyScaledDelta(pos, dist, mag, rAngle);
        return rAngle;
    }

    @Override
    public double computeLikelihoodAt(EdgePosition pos, PolarOffset offset, double dist) {
        double step = sampleStepNoise();
        double baseStep = offset.magnitude + step;
        double scale = baseStep * 2;
        double rAngle = randomAngle();
        applyScaledDelta(pos, dist, scale, rAngle);
        return rAngle;
    }

    @Override
    public double computeLikelihoodSpread(EdgePosition pos, PolarOffset offset, double dist, double dt) {
        double step = sampleStepNoise();
        double headNoise = sampleHeadingNoise(dt);
        double base = offset.magnitude + step;
        // The magnitude carries two noise terms: an unscaled speed sample and a motion sample
        // scaled by sqrt(dt).
        double total = base + headNoise;
        // Heading noise here scales with sqrt(dt) through sampleNoise.
        double totalAngle = offset.angle + sampleNoise(dt);
        applyScaledDelta(pos, dist, total, totalAngle);
        return totalAngle;
    }

    @Override
    public void applyMotion(EdgePosition pos, double dt) {
        // Offset noise uses the motion std scaled by sqrt(dt). applyNoise below uses the
        // transition std instead.
        double noise = sampleHeadingNoise(dt);
        applyDelta(pos, noise);
    }

    @Override
    public void applyMotionWithHeading(EdgePosition pos, double dist, double dt, Candidate segment) {
        // Slope step, on transition segments only, followed by noise scaled with the transition
        // std.
        applyNoiseWithHeading(pos, dist, dt, segment);
        applyNoise(pos, dt);
    }

    @Override
    public void applyNoise(EdgePosition pos, double dt) {
        double offset = sampleOffsetNoise(dt);
        applyDelta(pos, offset);
    }

    @Override
    public void applyNoiseWithHeading(EdgePosition pos, double dist, double dt, Candidate segment) {
        // Non-transition segments get no slope step at all.
        if (!segment.getNodeType().isTransition()) {
            return;
        }
        double heading = Math.abs(segment.getHeightDifference());
        double headingDiff = segment.getLength();
        double headingStep = 0;

        // A near-zero height difference leaves the step at 0 rather than dividing by it.
        if (heading > 1e-9) {
            headingStep = headingDiff / heading * dist * segment.getDirectionSign();
        }
        // Unlike the other two models here, no 2 * meanSpeed limit is checked.
        applyDelta(pos, headingStep);
    }
}
