/*
 * Tracks pressure and its rate with a two-state constant-velocity Kalman filter, and turns the
 * filtered rate into level-change phases and a speed mode. update seeds the estimate from the
 * first sample. For each later sample it runs kalmanStep, updatePhase and notifyListener in that
 * order, so the phase logic always sees the freshly filtered velocity and covariance. updatePhase
 * relies on detectCrossing, which keeps its own extremes and side across calls, to notice when
 * velocity turns back after a peak. The listener gets a snapshot on every filtered sample, but a
 * mode callback only when the mode changes.
 */
package com.galtanor.obfuscated;

public class KalmanSpeedTracker implements SpeedTracker {

    private SpeedListener listener;
    private KalmanConfig config;
    private boolean initialized;
    /**
     * Timestamp in seconds of the previous sample. It is null until the first update, which also
     * makes getStateSnapshot return null.
     */
    private Double lastMeasurement;
    /**
     * Side used by detectCrossing: true while it waits for velocity to fall below its running
     * maximum.
     */
    private boolean inLowState;
    private double estimate;
    private double velocity;
    private double covPosPos;
    private double covPosVel;
    private double covVelVel;
    private double measurementNoiseVar;
    private double processNoisePosVar;
    private double processNoiseVelVar;
    private double innovation;
    private double innovationVariance;
    /**
     * Running velocity extremes, restarted at each crossing. They begin at the infinities so that
     * the first value sets both.
     */
    private double minObserved;
    private double maxObserved;
    private ChangeState phase;
    private SpeedMode speedMode;
    private PressureMeasurement lastSample;

    public KalmanSpeedTracker(KalmanConfig config) {

        this.config = config;
        this.initialized = false;
        this.covPosPos = config.initialPosVar;
        this.covPosVel = config.initialCov;
        this.covVelVel = config.initialVelVar;
        this.estimate = Double.NaN;
        this.velocity = 0.0;
        this.measurementNoiseVar = config.measurementNoise;
        this.processNoisePosVar = config.processNoisePos;
        this.processNoiseVelVar = config.processNoiseVel;
        this.lastMeasurement = null;
        this.inLowState = true;
        this.minObserved = Double.POSITIVE_INFINITY;
        this.maxObserved = Double.NEGATIVE_INFINITY;
        this.phase = ChangeState.TRANSIENT_PHASE;
        this.speedMode = SpeedMode.NONE;
        this.lastSample = null;
    }

    /**
     * Returns 1 when, on the low side, velocity falls more than the hysteresis below its running
     * maximum. Returns -1 when, on the high side, velocity rises more than the hysteresis above
     * its running minimum. Otherwise returns 0. Each crossing flips the side and restarts the
     * opposite extreme at the current value. Example with hysteresis 0.002: velocities 0.010,
     * 0.020, 0.017 give 0, 0, 1, because 0.017 < 0.020 - 0.002.
     */
    private int detectCrossing(double value) {
        int crossing = 0;

        if (value > this.maxObserved) {
            this.maxObserved = value;
        }

        if (value < this.minObserved) {
            this.minObserved = value;
        }

        if (this.inLowState) {
            if (value < this.maxObserved - this.config.hysteresis) {
                crossing = 1;
                this.minObserved = value;
                this.inLowState = false;
            }
        } else if (value > this.minObserved + this.config.hysteresis) {
            crossing = -1;
            this.maxObserved = value;
            this.inLowState = true;
        }

        return crossing;
    }

    /**
     * Constant-velocity model in which only pressure is measured; position noise enters the
     * pressure term and velocity noise the rate. Example with the default config, dt 1 and the
     * initial covariance: predicted variance 1 + 0.02 = 1.02, S = 1.12, K1 ≈ 0.91, K2 = 0.02 /
     * 1.12 ≈ 0.018.
     */
    private void kalmanStep(double zMeas, double dt) {

        // Prediction
        double xPred = estimate + dt * velocity;
        // This is F P F^T + Q for F = [[1, dt], [0, 1]]. A dt of 0 leaves the covariance unchanged
        // apart from the added process noise.
        double PPred00 = covPosPos
                + 2 * dt * covPosVel
                + dt * dt * covVelVel
                + processNoisePosVar;
        double PPred01 = covPosVel + dt * covVelVel;
        double PPred11 = covVelVel + processNoiseVelVar;

        // Innovation and its variance
        double S = PPred00 + measurementNoiseVar;
        innovation = zMeas - xPred;
        innovationVariance = S;

        // Kalman Gain (kalman gain position K1 and velocity K2)
        double K1 = PPred00 / S;
        double K2 = PPred01 / S;

        // Update state estimate
        estimate = xPred + K1 * innovation;
        velocity = velocity + K2 * innovation;

        // Update covariance matrix
        covPosPos = (1 - K1) * PPred00;
        // With H = [1, 0] this is (I - K H) times the predicted covariance. Only one off-diagonal
        // term is stored because the matrix is symmetric.
        covPosVel = (1 - K1) * PPred01;
        covVelVel = -K2 * PPred01 + PPred11;
    }

    private void notifyListener() {
        SpeedListener l = this.listener;
        if (l != null) {
            l.onStateUpdate(this.getStateSnapshot());
        }
    }

    /**
     * TRANSIENT_PHASE waits until velocity variance is below stillVelThreshold and |velocity| is
     * below transientThreshold, then moves to UNCHANGED. UNCHANGED moves to a change-in-progress
     * phase when velocity passes ±changeThreshold. An in-progress phase becomes detected on the
     * matching crossing, and a detected phase returns to TRANSIENT_PHASE on the next sample.
     * detectCrossing runs on every call, even outside the in-progress phases, so its extremes keep
     * moving.
     */
    private void updatePhase() {

        int crossing = this.detectCrossing(this.velocity);
        SpeedMode previousMode;
        switch (this.phase) {
            case TRANSIENT_PHASE:
                if (this.covVelVel < this.config.stillVelThreshold
                        && -this.config.transientThreshold < this.velocity
                        && this.velocity < this.config.transientThreshold) {
                    this.phase = ChangeState.UNCHANGED;
                }
                break;
            case UNCHANGED:
                // Positive velocity (pressure rising) leads to the DOWN branch, and negative
                // velocity to UP.
                if (this.velocity > this.config.changeThreshold) {
                    this.phase = ChangeState.DOWN_CHANGE_IN_PROGRESS;
                } else if (this.velocity < -this.config.changeThreshold) {
                    this.phase = ChangeState.UP_CHANGE_IN_PROGRESS;
                }
                break;
            case DOWN_CHANGE_IN_PROGRESS:
                // A down change completes when velocity falls back from its peak by more than the
                // hysteresis.
                if (crossing == 1) {
                    this.phase = ChangeState.DOWN_CHANGE_DETECTED;
                }
                break;
            case UP_CHANGE_IN_PROGRESS:
                if (crossing == -1) {
                    this.phase = ChangeState.UP_CHANGE_DETECTED;
                }
                break;
            case DOWN_CHANGE_DETECTED:
            case UP_CHANGE_DETECTED:
                this.phase = ChangeState.TRANSIENT_PHASE;
                // Scales the velocity variance after a detection; the default dampingFactor of 1.0
                // leaves it unchanged.
                this.covVelVel *= this.config.dampingFactor;
        }

        previousMode = this.speedMode;
        // The mode is NONE in TRANSIENT_PHASE or UNCHANGED, or while |velocity| < changeThreshold.
        // Otherwise it is ESCALATOR_SPEED below escalatorThreshold and ELEVATOR_SPEED at or above
        // it. With the defaults, velocity 0.03 in a change phase gives ESCALATOR_SPEED and 0.08
        // gives ELEVATOR_SPEED.
        this.speedMode = !this.phase.equals(ChangeState.TRANSIENT_PHASE)
                && !this.phase.equals(ChangeState.UNCHANGED)
                && !(Math.abs(this.velocity) < this.config.changeThreshold) ?
                Math.abs(this.velocity) < this.config.escalatorThreshold ?
                        SpeedMode.ESCALATOR_SPEED : SpeedMode.ELEVATOR_SPEED : SpeedMode.NONE;
        // Fires only when the mode changes, so repeats of the same mode stay silent.
        if (this.listener != null && !this.speedMode.equals(previousMode)) {
            this.listener.onSpeedModeChanged(this.speedMode);
        }
    }

    /**
     * The first sample marks the tracker initialized and only sets the estimate; filtering, phases
     * and notifications start with the second sample.
     */
    @Override
    public void update(PressureMeasurement mmgPressureSensorParams) {

        this.initialized = true;
        this.lastSample = mmgPressureSensorParams;
        Double prevTime = this.lastMeasurement;
        Double currentTime = this.lastMeasurement = mmgPressureSensorParams.getTimestampSeconds();

        if (prevTime == null) {
            this.estimate = mmgPressureSensorParams.pressure;
        } else {
            // dt is the gap between sample timestamps. Equal timestamps give dt 0, which drops the
            // velocity term from the prediction.
            double dt = currentTime - prevTime;
            this.kalmanStep(mmgPressureSensorParams.pressure, dt);
            this.updatePhase();
            this.notifyListener();
        }
    }

    @Override
    public void setListener(SpeedListener l) {
        this.listener = l;
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public SpeedMode getSpeedMode() {
        return this.speedMode;
    }

    /**
     * Null before any sample. Afterwards it carries the time, the filtered pressure, the velocity
     * and the raw pressure of the last sample, which after the first sample equals the estimate.
     */
    @Override
    public PressureEstimate getStateSnapshot() {
        return this.lastMeasurement == null ? null : new PressureEstimate(this.lastMeasurement,
                this.estimate, this.velocity, this.lastSample.pressure);
    }
}
