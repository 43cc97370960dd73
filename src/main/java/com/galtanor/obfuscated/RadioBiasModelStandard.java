/*
 * Scores raw differences between the function and the observation, with the observation clipped
 * from below, and applies no bias correction.
 */
package com.galtanor.obfuscated;

public class RadioBiasModelStandard implements RadioBiasModel {

    /**
     * diff[i] = mp[i] - max(ap[i], limit) over mp's length, so ap must be at least as long.
     * Example: mp -70, ap -95, limit -90 gives 20.
     */
    private static double[] substract_and_clip(double[] mp, double[] ap, double limit) {
        double[] diff;
        diff = new double[mp.length];
        for (int i = 0; i < mp.length; ++i) {
            /* clip values */
            double clipped = Math.max(ap[i], limit);
            diff[i] = mp[i] - clipped;
        }
        return diff;
    }


    /**
     * Clips mp and subtracts it from ap, and uses the iteration-aware estimate.
     */
    public static double estimateWithIndices(Estimator estimator, double[] mp, double[] ap, double limit, double power, int iteration, int resampThreshold) {
        return estimator.estimate(substract_and_clip(ap, mp, limit), power, iteration, resampThreshold);
    }


    @Override
    public double computeTerm(HasPosition particle, Estimator estimator, double[] ys, double[] fs, double limit, double power) {
        double[] mp = ys;
        double[] ap = fs;
        double[] diff = substract_and_clip(ap, mp, limit);

        return estimator.estimate(diff, power);
    }


    public double estimate(Estimator estimator, double[] mp, double[] ap, double limit, double power, int iteration, int resampThreshold) {
        return estimateWithIndices(estimator, mp, ap, limit, power, iteration, resampThreshold);
    }


    @Override
    public void prepare(int iteration) {
    }
}
