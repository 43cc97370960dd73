/*
 * Scores a particle using residuals corrected with a fixed slope of -0.38 and zero intercept,
 * keeping no state between calls.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelConstantRelativeResidual implements RadioBiasModel {

    /**
     * Passed as the slope a of RadioBiasUtils.computeResiduals.
     */
    private static double biasConstant = -0.38;

    @Override
    public double computeTerm(HasPosition particle, Estimator estimator, double[] ys, double[] fs, double limit, double power) {
        double[] residuals = RadioBiasUtils.computeResiduals(biasConstant, ys, fs, limit);
        return estimator.estimate(residuals, power);
    }


    @Override
    public void prepare(int iteration) {
    }


    @Override
    public String toString() {
        return "RadioBiasModelConstantRelativeResidual {"
                + "k = " + biasConstant
                + '}';
    }
}
