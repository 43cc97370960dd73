/*
 * Regresses a bias per call, scores its residuals and records the bias weighted by its score.
 * Between iterations, prepare blends those statistics into a running mean. After the first blend,
 * each score is recomputed with that mean.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelRecursiveRelativeDev implements RadioBiasModel {

    private static double scale = 3.0;

    /**
     * Filled by computeTerm and emptied by each prepare.
     */
    protected RunningStatistics s;
    /**
     * Stays null until a batch with spread at most 0.1 arrives.
     */
    private MeanVariance stat;


    public RadioBiasModelRecursiveRelativeDev() {
        s = new RunningStatistics();
        stat = null;
    }


    /**
     * The spread comes from RunningStatistics.stdDev through toMeanVariance. Each blend adds 0.001
     * to the variance, then shrinks it by 1 - v / (v + 0.1), so repeated blends settle near a
     * small fixed variance.
     */
    private void blendValues(MeanVariance newStats) {
        if (newStats.variance > 0.1) {
            return; /* skip update */
        }
        if (stat == null) {
            stat = new MeanVariance(newStats.mean, 1.0);
        } else {
            double v = stat.variance + 0.001;
            stat.variance = v;
            double m = stat.mean + (newStats.mean - stat.mean) * (v / (v + 0.1));
            stat.mean = m;
            stat.variance = v * (1.0 - v / (v + 0.1));
        }
    }


    @Override
    public double computeTerm(HasPosition state, Estimator estimator, double[] ys, double[] fs, double limit, double power) {
        /* estimate bias */
        double parameter = RadioBiasUtils.regressBias(ys, fs, limit);

        /* compute bias corrected residuals */
        double[] residuals = RadioBiasUtils.computeResiduals(parameter, ys, fs, limit);
        double bias = estimator.estimate(residuals, power);

        /* add to stats */
        s.add(parameter, bias);

        /* use of statistics */
        if (stat != null) {
            /* apply the blended bias instead */
            residuals = RadioBiasUtils.computeResiduals(stat.mean, ys, fs, limit);
            bias = estimator.estimate(residuals, power);
        }

        return bias;
    }


    /**
     * No blend happens at iteration 5 or earlier or without samples, but the statistics are still
     * cleared.
     */
    @Override
    public void prepare(int iteration) {
        /* blend only after the first few iterations */
        if (s.hasSamples()) {
            if (iteration > 5) {
                MeanVariance stats = s.toMeanVariance();
                blendValues(stats);
            }
        }

        /* reset the statistics */
        s.reset();
    }
}
