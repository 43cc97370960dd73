/*
 * Tracks barometric pressure and its rate of change with a two-state Kalman filter and classifies
 * that rate into a SpeedMode. Each update() runs processMeasurement. The first sample only seeds
 * the pressure and the start time. Every later sample is predicted over the elapsed time,
 * corrected with the reading, fed to two CUSUM detectors, optionally re-run with boosted process
 * noise, then classified and sent to the listener through a start-up gate. The public static
 * tuning fields are shared by every instance.
 */
package com.galtanor.obfuscated;

public class CusumPressureFilter implements SpeedTracker {

    private final String filterName = "PressureFilterWithCusum";

    /**
     * Replaced by a new FilterState on every measurement after the first; predict and correct
     * build new objects and never modify their input.
     */
    FilterState state;
    /**
     * Multiplies qNoise when the primary detector fires with Q boosting enabled, so the default
     * qNoise of 0.001 becomes 1.0.
     */
    public static double reinitNoiseScale = 1000;
    /**
     * The drift and both thresholds are read only in the constructor, so changing them later
     * affects only filters built afterwards.
     */
    public static double cusumDrift = 0.5;
    public static double primaryThreshold = 1.5;
    public static double secondaryThreshold = 20;

    private CusumDetector primaryCusum;
    private CusumDetector secondaryCusum;

    // estimates are held back after start until enough time has passed or the velocity has settled
    public static boolean useGate = true;
    /**
     * Magnitude of the pressure change for 0.5 m above the 1013.25 hPa reference, about 0.06 hPa;
     * shouldEmit compares the velocity estimate against it.
     */
    public static double pressureGate = Math.abs(BarometricFormula.heightDeltaToPressureDelta(0.5));
    public static double pressureJumpThreshold = 5;
    public static double pressureJumpSecondaryThreshold = 0.5;
    /**
     * True until the first estimate passes shouldEmit, and never set back to true.
     */
    private boolean gateArmed;

    private PressureFilterSettings settings;
    private boolean initialized;
    private double measurementNoise;
    private double processNoise;
    private Double lastTimeInSec;
    private SpeedMode movementState;
    private PressureMeasurement lastSample;
    private SpeedListener listener;
    // time in seconds of the first measurement
    private Double lastPressure;

    public CusumPressureFilter(PressureFilterSettings settings) {
        primaryCusum = new CusumDetector(cusumDrift, primaryThreshold);
        secondaryCusum = new CusumDetector(cusumDrift, secondaryThreshold);
        gateArmed = true;

        this.settings = settings;

        this.initialized = false;

        this.state = new FilterState();
        this.state.covPressure = settings.p11Initial;
        this.state.covCross = settings.p12Initial;
        this.state.covVelocity = settings.p22Initial;
        this.state.pressure = Double.NaN;
        this.state.pressureVelocity = 0;

        this.measurementNoise = settings.rNoise;
        this.processNoise = settings.qNoise;

        this.lastTimeInSec = null;
        this.movementState = SpeedMode.NONE;
        this.lastSample = null;
    }

    /**
     * Constant-velocity prediction: pressure advances by velocity times dt, and the covariance
     * becomes F P F^T plus white-acceleration noise. Example with dt 1, P11 1, P12 0, P22 1 and q
     * 0.001: covPressure 2.00025, covCross 1.0005, covVelocity 1.001.
     */
    private static FilterState predict(FilterState state, double delta_time, double pressureProcessNoise) {
        FilterState prediction = new FilterState();
        // Kinematic evolution
        prediction.pressure = state.pressure + delta_time * state.pressureVelocity;
        prediction.pressureVelocity = state.pressureVelocity;
        // Process noise covariance
        prediction.covPressure = state.covPressure
            + delta_time*2*state.covCross
            + state.covVelocity*delta_time*delta_time
            + pressureProcessNoise*Math.pow(delta_time, 4)/4;
        prediction.covCross = state.covCross
            + state.covVelocity*delta_time
            + pressureProcessNoise*Math.pow(delta_time, 3)/2;
        prediction.covVelocity = state.covVelocity + pressureProcessNoise*delta_time*delta_time;

        return prediction;
    }

    /**
     * While armed, an estimate is held back unless more than 5 s have passed since the first
     * measurement, or more than 0.5 s have passed and |velocity| is below pressureGate. Example:
     * after 1 s with velocity 0.02 it emits, after 0.3 s it never does, and after 3 s with
     * velocity 0.1 it waits. A NaN velocity also waits until after 5 s, because the negated
     * comparison is true for NaN.
     */
    private boolean shouldEmit(PressureEstimate state) {
        // seconds elapsed since the first measurement
        double pressureJump = state.getTimeInSec() - lastPressure;
        boolean emit = true;

        if (gateArmed) {
            // emit once enough time has passed, or earlier when the velocity estimate is small
            if (!(pressureJump > pressureJumpThreshold)
                && (!(pressureJump > pressureJumpSecondaryThreshold)
                    || !(Math.abs(state.getVelocityEstimate()) < pressureGate))) {
                emit = false;
            }

            // the gate opens for good after the first emitted estimate
            gateArmed = !emit;
        }

        return emit;
    }

    /**
     * Correct the state (pressure, velocity) following the Kalman Filter equations.
     *
     * @param statePrediction a predicted state
     * @param pressureMeasurement measure pressure
     * @param measurementNoise the noise of the sensor
     *
     * @return the updated state with correct pressure and velocity
     */
    private static FilterState correct(FilterState statePrediction,
                           double pressureMeasurement, double measurementNoise) {
        // The measurement is pressure alone, so both gains share the denominator R plus P11.
        // Continuing the predict example with R 0.01: k1 is about 0.995 and k2 about 0.498, so
        // about half of the residual goes into the velocity. The residual is stored on the
        // returned state, which the detectors receive.
        FilterState state =  new FilterState();

        // Kalman gain
        double residual = pressureMeasurement - statePrediction.pressure;
        double gainDenominator = measurementNoise + statePrediction.covPressure;
        double k1 = statePrediction.covPressure / gainDenominator;
        double k2 = statePrediction.covCross / gainDenominator;

        // Correction
        state.pressure = statePrediction.pressure + k1*residual;
        state.pressureVelocity = statePrediction.pressureVelocity + k2*residual;
        state.covPressure = statePrediction.covPressure*(1 - k1);
        state.covCross = statePrediction.covCross*(1 - k1);
        state.covVelocity = -k2*statePrediction.covCross + statePrediction.covVelocity;
        state.residual = residual;

        return state;
    }

    /**
     * The filter is marked initialized and lastSample is set even on the first call, which returns
     * before any filtering or notification.
     */
    private void processMeasurement(PressureMeasurement measurement) {
        this.initialized = true;
        this.lastSample = measurement;
        Double oldTime = this.lastTimeInSec;
        Double newTime = measurement.getTimestampSeconds();

        this.lastTimeInSec = newTime;
        // First sample: velocity stays 0 and the covariances keep the initial values from the
        // settings.
        if (oldTime == null) {
            state.pressure = measurement.pressure;
            this.lastPressure = measurement.getTimestampSeconds();
            return ;
        }
        double dt = newTime - oldTime;

        FilterState statePrediction = predict(state, dt, processNoise);

        FilterState correctedState = correct(statePrediction,  measurement.pressure, measurementNoise);
        // Both detectors see the unboosted correction, even when boosting then replaces it.
        primaryCusum.update(correctedState);
        secondaryCusum.update(correctedState);

        // A secondary change only tells the listener to reset; the filter state is kept.
        if (secondaryCusum.isChangeDetected()) {
            if(this.listener != null) {
                this.listener.onReset();
            }
        }

        if(settings.useQboosting && primaryCusum.isChangeDetected()) {
            // Re-predicts from the previous state, which is still held in state, with the scaled
            // process noise; the larger covariance raises the gains, so the estimate moves further
            // toward the reading.
            statePrediction = predict(state, dt, processNoise * reinitNoiseScale);
            correctedState = correct(statePrediction, measurement.pressure, measurementNoise);
        }

        // This assignment must come before the movement update and the notification, because both
        // read state.
        state = correctedState;

        updateMovementState();
        this.notifyEstimate();
    }

    private void notifyEstimate() {
        if (listener != null) {
            PressureEstimate currentState = getStateSnapshot();
            // The gate is evaluated only when a listener is set, so without a listener gateArmed
            // stays true.
            if (useGate && !shouldEmit(currentState)) {
                return;
            }

            listener.onStateUpdate(currentState);
        }
    }

    /**
     * Update the movement state using the parameter settings p22MaxThreshold, x2ChangedThreshold
     * and escalatorSpeedUpperThreshold
     */
    private void updateMovementState() {
        // With the default settings: covVelocity 0.01 with |velocity| 0.03 gives ESCALATOR_SPEED;
        // with |velocity| 0.08 it gives ELEVATOR_SPEED; covVelocity below 1e-3 gives NONE whatever
        // the velocity. The listener hears only about changes of mode.
        SpeedMode oldState = movementState;
        movementState = ((state.covVelocity < settings.p22MaxThreshold)
            || (Math.abs(state.pressureVelocity) < settings.x2ChangedThreshold))
            ? SpeedMode.NONE : (Math.abs(state.pressureVelocity) < settings.escalatorSpeedUpperThreshold)
            ? SpeedMode.ESCALATOR_SPEED
            : SpeedMode.ELEVATOR_SPEED;

        if ((listener != null) && (!movementState.equals(oldState))) {
            listener.onSpeedModeChanged(movementState);
        }
    }

    @Override
    public void update(PressureMeasurement pressure)
    {
        this.processMeasurement(pressure);
    }

    @Override
    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public SpeedMode getSpeedMode() {
        return this.movementState;
    }

    @Override
    public PressureEstimate getStateSnapshot() {
        // Returns null until the first measurement. lastSample is set in the same call as
        // lastTimeInSec, so it is non-null below.
        if(this.lastTimeInSec == null) {
            return null;
        }
        return new PressureEstimate(this.lastTimeInSec, this.state.pressure, this.state.pressureVelocity, lastSample.pressure);
    }
}
