/*
 * Parameters read by the bias models. The Rao-Blackwellized model squares process noise and prior
 * variance, and uses the bandwidth as its visibility threshold.
 */
package com.galtanor.obfuscated;

public interface RadioBiasSettings {

    public double getProcessNoise();
    public double getPriorVariance();
    public double getBandwidth();
    public double getPriorScale();
    public double getResampleThreshold();
    public double getMaxIterations();
}
