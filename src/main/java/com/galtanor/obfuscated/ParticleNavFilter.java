/*
 * Turns each detected step into a filter event and applies it. It uses a
 * step-plus-vertical-distance event when a pressure model and motion info exist, and a plain step
 * event otherwise. lastStepNanos links consecutive steps to give durations. The stopped flag makes
 * steps and pressure estimates do nothing until start runs again.
 */
package com.galtanor.obfuscated;

/**
 * The particle filter of {@link NavFilterBuilder}. Each step moves the particles along the graph
 * and weighs them by the step's heading against their links. With a pressure model the steps carry
 * the vertical distance from the pressure tracker, and each pressure estimate weighs the particles
 * by the transport mode of their links; when the pressure tracker resets, the filter asks to be
 * switched out.
 */
public class ParticleNavFilter extends AbstractNavFilter implements SwitchableNavFilter {

    /** Null for filters without a pressure model. */
    private final ProbabilityUpdate pressureUpdate;
    private Listener switchListener;
    /** Step detector time of the previous step in nanoseconds; negative before the first. */
    private double lastStepNanos = -1;
    private boolean stopped = false;

    public ParticleNavFilter(NavFilterComponents deps, ProbabilityUpdate pressureUpdate) {
        super(deps);
        this.pressureUpdate = pressureUpdate;
    }

    /**
     * The first step has no duration; later ones last from the previous step.
     */
    @Override
    NavFilterEvent computeEvent(Step step, double increment) {
        if (stopped) {
            return null;
        }
        // Durations come from step detector times in nanoseconds, e.g. 1.0e9 followed by 1.5e9
        // gives 0.5 s.
        double seconds = lastStepNanos < 0 ? 0.0 : (increment - lastStepNanos) * 1e-9;
        lastStepNanos = increment;
        if (pressureUpdate != null && hasMotion()) {
            // The pressure velocity estimate is turned into a height change and scaled by the
            // duration, so the first step always carries zero vertical distance.
            double verticalDistance = BarometricFormula.pressureDeltaToHeightDelta(
                    getMotionInfo().getVelocityEstimate()) * seconds;
            StepAndVerticalDistanceEvent event = new StepAndVerticalDistanceEvent(step, verticalDistance, seconds);
            // On both paths the event is applied before applyStep is called with the step.
            applyRelative(event);
            applyStep(step);
            return event;
        }
        StepEvent event = new StepEvent(step, seconds);
        applyMeasurement(event);
        applyStep(step);
        return event;
    }

    @Override
    void handleTrigger(PressureEstimate pressureEstimate) {
        if (pressureUpdate != null && !stopped) {
            state.observe(pressureEstimate, pressureUpdate);
        }
    }

    /**
     * The pressure tracker lost its state; a pressure filter can no longer rely on it.
     */
    @Override
    void onReset() {
        if (pressureUpdate != null && switchListener != null) {
            // Without a pressure model or a listener, the reset is ignored.
            switchListener.onSwitch();
        }
    }

    /**
     * A filter with a pressure model can serve as the primary of a {@link FallbackNavFilter}.
     */
    @Override
    public Boolean isStationary() {
        return pressureUpdate != null;
    }

    @Override
    public void setSwitchListener(Listener listener) {
        this.switchListener = listener;
    }

    @Override
    public void stop() {
        stopped = true;
        // Clearing the previous time gives the first step after start zero duration, instead of a
        // duration spanning the stopped gap.
        lastStepNanos = -1;
    }

    @Override
    public void start() {
        stopped = false;
        super.start();
    }
}
