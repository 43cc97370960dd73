/*
 * Keeps a per-particle bias estimate in the particle's spread fields. Every score updates it with
 * a fixed-gain recursive step toward the regressed slope, then scores the residuals under the
 * updated bias.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelIndividualRecursiveRelativeResidual implements RadioBiasModel {

    private static double varianceFloor = 0.01;
    private static double gainSmoothing = 0.1;


    /**
     * Any other HasPosition type is rejected before the cast.
     */
    private void checkParticleType(HasPosition particle) {
        if (!(particle instanceof ParticleWithPositionAndSpread)) {
            throw new IllegalArgumentException("In RadioBiasModelIndividualRecursiveRelativeResidual: " +
                    "ParticleWithPositionAndBias is expected.");
        }
    }


    /**
     * spreadX holds the bias and spreadY its variance. For spreadY 0.09: variance 0.1, gain 0.1 /
     * 0.2 = 0.5, the bias moves halfway to k and variance becomes 0.05.
     */
    public static void updateParticle(ParticleWithPositionAndSpread particle, double[] ys, double[] fs, double limit) {
        double k = RadioBiasUtils.regressBias(ys, fs, limit);
        double newBias = particle.getSpreadX();
        double variance = particle.getSpreadY() + varianceFloor;
        double gain = variance / (variance + gainSmoothing);
        newBias += (k - newBias) * gain;
        variance *= 1.0 - gain;
        particle.setSpreadX(newBias);
        particle.setSpreadY(variance);
    }


    @Override
    public double computeTerm(HasPosition particle, Estimator estimator, double[] ys, double[] fs, double limit, double power) {
        checkParticleType(particle);
        ParticleWithPositionAndSpread particleWithPositionAndBias = (ParticleWithPositionAndSpread)particle;
        updateParticle(particleWithPositionAndBias, ys, fs, limit);
        double alpha = particleWithPositionAndBias.getSpreadX();
        double[] residuals = RadioBiasUtils.computeResiduals(alpha, ys, fs, limit);
        return estimator.estimate(residuals, power);
    }


    @Override
    public void prepare(int iteration) {
    }
}
