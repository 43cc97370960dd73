/*
 * Runs a one-sided CUSUM test. Each update adds the normalized absolute residual minus a drift to
 * a running statistic that is clamped at zero, and a change is reported while the statistic is
 * above the threshold.
 */
package com.galtanor.obfuscated;

public class CusumDetector {

    private static double floor = 0.0;
    private double testStatistic = 0;
    private double drift;
    private double highThreshold;

    public CusumDetector(double drift, double threshold) {
        this.drift = drift;
        this.highThreshold = threshold;
    }

    private void resetStatistic() {
        testStatistic = 0.0;
    }

    public void update(FilterState state) {
        // After a detection the statistic restarts from zero, so each alarm covers one run of
        // large residuals.
        if(isChangeDetected()) {
            this.resetStatistic();
        }
        // Example: residual -0.3 with covPressure 0.09 gives 0.3 / 0.3 = 1.0; with drift 0.4 the
        // statistic grows by 0.6. covPressure is expected to be positive.
        double sNormalized = Math.abs(state.residual) / Math.sqrt(state.covPressure);
        double sNext = this.testStatistic + sNormalized - this.drift;
        this.testStatistic = Math.max(floor, sNext);
    }

    public boolean isChangeDetected() {
        boolean result = this.testStatistic > this.highThreshold;
        return result;
    }

    @Override
    public String toString() {
        return "CusumDetector{testStatistic=" + testStatistic + ", highThresh=" + highThreshold + ", drift=" + drift + '}';
    }
}
