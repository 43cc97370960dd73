/*
 * Scores each state with a freshly regressed bias and records that bias, weighted by its score, in
 * running statistics. Between iterations, prepare folds those statistics into a blended bias. Once
 * a blend exists, every later score uses the blended mean instead of the per-call regression.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelRecursiveRelative implements RadioBiasModel {

    /**
     * Accumulates one sample per computeTerm call until the next prepare.
     */
    protected RunningStatistics s;
    /**
     * Null until the first accepted blend; while null, scores use the per-call regression.
     */
    private MeanVariance stat;


    public RadioBiasModelRecursiveRelative() {
        s = new RunningStatistics();
        stat = null;
    }


    /**
     * The variance field compared here holds a standard deviation, because toMeanVariance stores
     * stdDev there. The first accepted batch sets the mean with variance 1.0. Later batches move
     * it by gain v / (v + 0.1): from 1.0, v = 1.001, gain ≈ 0.909, variance ≈ 0.091.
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
     * Blending starts only after iteration 5. The reset runs on every call, so each blend sees
     * only samples added since the previous prepare.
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
