/*
 * Tuning values for KalmanSpeedTracker: filter noise and initial covariance, velocity thresholds
 * for phases and speed modes, crossing hysteresis, and damping after a detection.
 */
package com.galtanor.obfuscated;

public class KalmanConfig {

    public double dampingFactor = 1.0;
    public double escalatorThreshold = 0.05;
    public double transientThreshold = 5.0E-3;
    public double changeThreshold = 0.012;
    public double stillVelThreshold = 0.001;
    public double initialPosVar = 1.0;
    public double initialCov = 0.0;
    public double initialVelVar = 0.02;
    public double measurementNoise = 0.1;
    public double processNoisePos = 0.0;
    public double processNoiseVel = 1.0E-6;
    public double hysteresis = 0.002;

}
