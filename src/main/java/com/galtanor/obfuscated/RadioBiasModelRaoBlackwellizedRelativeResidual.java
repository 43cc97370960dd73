/*
 * Scores particles with residuals under a per-particle bias slope held in spreadX, with its
 * variance in spreadY. The slope is refined on each call by a scalar Kalman-style update over
 * access points seen in both the observation and the function. The settings supply process noise,
 * prior variance and the visibility bandwidth.
 */
package com.galtanor.obfuscated;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RadioBiasModelRaoBlackwellizedRelativeResidual implements RadioBiasModel {

    /**
     * Evaluated only when useExclusionSet is true.
     */
    private final SmoothingFunction bandwidthEstimator;
    private final RadioBiasSettings settings;
    /**
     * Node ids filled only when useExclusionSet is true.
     */
    private final Set<Node> excludedIds;

    /**
     * Static and false, so the exclusion set stays empty and the noise factor f stays 1.0.
     */
    private static boolean useExclusionSet = false;

    public RadioBiasModelRaoBlackwellizedRelativeResidual (RadioBiasSettings settings) {
        bandwidthEstimator = SmoothingFunctionFactory.create();
        this.settings = settings;
        excludedIds = new HashSet<>();
        if (useExclusionSet) {
            excludedIds.add(new Node(93));
            excludedIds.add(new Node(94));
            excludedIds.add(new Node(919));
            excludedIds.add(new Node(920));
            excludedIds.add(new Node(1005));
            excludedIds.add(new Node(1004));
            excludedIds.add(new Node(1030));
            excludedIds.add(new Node(202));
            excludedIds.add(new Node(195));
            excludedIds.add(new Node(267));
            excludedIds.add(new Node(228));
        }
    }


    private static double square(double x) {
        return x * x;
    }


    private void checkParticleType(HasPosition particle) {
        if (!(particle instanceof ParticleWithPositionAndSpread)) {
            throw new IllegalArgumentException("In RadioBiasModelRaoBlackwellizedRelativeResidual: " +
                    "ParticleWithPositionAndBias is expected.");
        }
    }


    @Override
    public double computeTerm(HasPosition particle, Estimator estimator, double[] ys, double[] fs, double limit, double power) {
        checkParticleType(particle);
        ParticleWithPositionAndSpread particleWithPositionAndSpread = (ParticleWithPositionAndSpread)particle;
        updateParticle(particleWithPositionAndSpread, ys, fs);

        double alpha = particleWithPositionAndSpread.getSpreadX();
        double[] residuals = RadioBiasUtils.computeResiduals(alpha, ys, fs, limit);
        return estimator.estimate(residuals, power);
    }


    @Override
    public void prepare(int iteration) {
    }


    /**
     * Requires ys and fs to be index-aligned, since one index list selects from both.
     */
    public void updateParticle(ParticleWithPositionAndSpread particle, double[] ys, double[] fs) {
        double w = settings.getBandwidth();

        /* keep only APs visible in both observation and function */
        List<Integer> visibleApsInObservation = ArrayMath.indicesAbove(ys, w);
        List<Integer> visibleApsInFunction = ArrayMath.indicesAbove(fs, w);
        // The intersection keeps the observation's index order, so ysVisible[i] and fsVisible[i]
        // refer to the same access point.
        visibleApsInObservation.retainAll(visibleApsInFunction);
        double[] ysVisible = ArrayMath.select(ys, visibleApsInObservation);
        double[] fsVisible = ArrayMath.select(fs, visibleApsInObservation);

        /* scale the model noise when the exclusion set is in use */
        double f = 1.0;
        if (useExclusionSet) {
            f = bandwidthEstimator.evaluate(ys);
            f = f * f;
            if (excludedIds.contains(particle.getPosition().getNode())) {
                particle.getWeight();
            }
        }

        /* nothing to update without common APs */
        int np = ysVisible.length;
        // With no shared access points both spread fields are left unchanged.
        if (np == 0) {
            return;
        }

        /* new parameters */
        double mOld = particle.getSpreadX();
        double vOld = particle.getSpreadY();
        double sigma2Model = square(settings.getProcessNoise()) * f;
        double sigma2Prior = square(settings.getPriorVariance());

        // Predicted variance is the previous variance plus process noise squared, times f.
        double pOld = vOld + sigma2Model;
        // This regressor vector h feeds both the gain term (h·h) and the innovation (h·z).
        double [] ysClamped = RadioBiasUtils.offsetLevels(ysVisible);
        double pGain = pOld * ArrayMath.dot(ysClamped, ysClamped);
        double wOld = sigma2Prior + pGain;
        double[] z = RadioBiasUtils.computeResiduals(mOld, ysVisible, fsVisible, w);
        double zTilde = ArrayMath.dot(ysClamped, z);

        // Algebraically vNew = pOld * sigma2Prior / wOld, so it stays positive when both are
        // positive. Example: vOld 0.04, process noise 0.1, prior 0.5, h·h 4, zTilde 0.9 gives pOld
        // 0.05, pGain 0.2, wOld 0.45, mNew = mOld + 0.1, vNew ≈ 0.0278.
        double mNew = mOld + zTilde * pOld / wOld;
        double vNew = pOld - pGain * pOld / wOld;

        particle.setSpreadX(mNew);
        particle.setSpreadY(vNew);
    }


    @Override
    public String toString() {
        return "RadioBiasModelRaoBlackwellizedRelativeResidual{" +
                "}";
    }
}
