/*
 * Shared helpers that fit a bias slope, build slope-corrected residuals and offset levels. Also a
 * stateless bias model that regresses a slope per call and scores its residuals.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;

public class RadioBiasUtils implements RadioBiasModel {

    /**
     * Evaluates a * (x + 100) + b. Example: a 0.1, b 0, x -80 gives 2.0.
     */
    public static double applyLinear(double a, double b, double x) {
        double baseOffset = -100.0;
        return a * (x - baseOffset) + b;
    }


    /**
     * Uses only entries with ys strictly above limit, fitting fs - ys against ys. Fewer than two
     * such entries return slope 0.0.
     */
    public static double regressBias(double[] ys, double[] fs, double limit) {
        int number = ys.length;

        ArrayList<Double> residuals = new ArrayList<>();
        ArrayList<Double> logY = new ArrayList<>();

        for (int i = 0; i < number; i++) {
            if (ys[i] > limit) {
                residuals.add(fs[i] - ys[i]);
                logY.add(ys[i]);
            }
        }

        double baseOffset = -100.0;
        return residuals.size() >= 2 ? ArrayMath.fitSlope(logY, residuals, baseOffset, 0.0) : 0.0;
    }


    /**
     * Each level is raised to at least limit before the linear term is removed. Example: a 0.1, ys
     * -95, limit -90, fs -85 gives x -90, f 1.0 and residual 4.
     */
    protected static double[] computeResiduals(
            final double a, final double b, final double[] ys, final double[] fs, final double limit) {
        int number = ys.length;
        double[] residuals = new double[number];
        for (int i = 0; i < number; i++) {
            double x = Math.max(ys[i], limit);
            double f = applyLinear(a, b, x);
            residuals[i] = fs[i] - f - x;
        }
        return residuals;
    }


    protected static double[] computeResiduals(
            final double a, final double[] ys, final double[] fs, final double limit) {
        return computeResiduals(a, 0.0, ys, fs, limit);
    }


    /**
     * Shifts levels through ArrayMath.offset with 100.0.
     */
    public static double[] offsetLevels(double[] x) {
        double meanVal = 100.0;
        return ArrayMath.offset(x, meanVal);
    }


    @Override
    public double computeTerm(HasPosition particle, Estimator estimator, double[] ys, double[] fs, double limit, double power) {
        double bias = regressBias(ys, fs, limit);
        double[] residuals = RadioBiasUtils.computeResiduals(bias, ys, fs, limit);
        return estimator.estimate(residuals, power);
    }


    @Override
    public void prepare(int iteration) {
    }
}
