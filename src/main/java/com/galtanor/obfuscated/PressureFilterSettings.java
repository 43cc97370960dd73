package com.galtanor.obfuscated;

/**
 * Settings object for PressureFilter mainly containing information about the initial Covariance
 * Matrix. The three parameters P11 - P22 are the values of the symmetric
 * <p>
 *  | P11 P12 | <p>
 *  | P12 P22 | <p>
 *
 * representing the initial covariance of the initialization
 */
public class PressureFilterSettings {

    /** Initial pressure variance. */
    public double p11Initial = 1;

    /** Initial pressure/velocity covariance. */
    public double p12Initial = 0;

    /** Initial velocity variance. */
    public double p22Initial = 1;

    /** Noise on the pressure sensor measurement. */
    public double rNoise = 0.01;

    /** Process noise on pressure. */
    public double qNoise = 0.001;

    /**
     * Threshold on the velocity variance (P22). Below it the velocity estimate counts as settled
     * and the SpeedMode is NONE.
     */
    public double p22MaxThreshold = 1e-3;

    /**
     * Sets lower threshold to detect non-zero velocity. It is a threshold on how much pressure velocity
     * has to be in order to allow the PressureFilter SpeedMode to change from NONE
     */
    public double x2ChangedThreshold = .012;

    /**
     * Threshold on the pressure velocity estimate in order to separate ELEVATOR_SPEED and
     * ESCALATOR_SPEED. If |x2| < escalatorSpeedUpperThreshold then SpeedMode.ESCALATOR_SPEED
     * otherwise SpeedMode.ELEVATOR_SPEED.
     */
    public double escalatorSpeedUpperThreshold = 0.05;

    /** Redo the update with boosted process noise when a change is detected. */
    public boolean useQboosting = false;


    /**
     * The toString label says PressureFilterSettings2 and uses the short names P11_0, R_0 and Q_0
     * rather than the field names, so anything parsing this output depends on those exact keys.
     */
    @Override
    public String toString() {
        return "PressureFilterSettings2{" +
            "P11_0=" + p11Initial +
            ", P12_0=" + p12Initial +
            ", P22_0=" + p22Initial +
            ", R_0=" + rNoise +
            ", Q_0=" + qNoise +
            ", P22MaxThreshold=" + p22MaxThreshold +
            ", x2ChangedThreshold=" + x2ChangedThreshold +
            ", escalatorSpeedUpperThreshold=" + escalatorSpeedUpperThreshold +
            ", useQboosting=" + useQboosting +
            '}';
    }
}
