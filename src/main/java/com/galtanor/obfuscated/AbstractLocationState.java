/*
 * Runs the navigation state machine: the current NavState decides each update and may switch
 * states through the package-private enter methods, while this class keeps three counters around
 * it. failureCount grows on each update that ends without a location and is cleared whenever the
 * state has one. unreliableCount grows on non-reinit decisions and, when reinit is enabled, sends
 * the owner to the default state once it passes the configured limit. updateCount is raised by
 * advance and cleared by standard updates, and states read it through hasMinUpdates and
 * hasReinitUpdates. Subclasses must create the states and set currentState before update or
 * advance is called.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.MapPosEstimate;

public abstract class AbstractLocationState implements LocationState {
    private int failureCount = 0;
    private int unreliableCount = 0;
    protected NavState noUpdateState;
    protected NavState reinitState;
    protected NavState noRadioState;
    protected NavState defaultState;
    protected NavState currentNormalState;
    protected NavState currentState;

    private int updateCount;
    private final StateConfig config;
    private final UpdatePolicy updateHandler;
    private final PointProvider sampler;

    public AbstractLocationState(StateConfig config, UpdatePolicy updateHandler, PointProvider sampler) {
        this.config = config;
        this.updateHandler = updateHandler;
        this.sampler = sampler;
        // Starting at the minimum means hasMinUpdates is already true before any advance call.
        this.updateCount = config.getMinSamples();
        this.failureCount = 0;
    }

    /**
     * The check runs on the state just entered, so failures are cleared only when that state
     * reports a location.
     */
    private void setCurrentState(NavState state) {
        currentState = state;
        if (hasLocation()) {
            failureCount = 0;
        }
    }

    private boolean shouldReinit() {
        return config.isReinitEnabled() && unreliableCount > config.getMaxUnreliable();
    }

    /**
     * A reinit decision clears the count; any other decision adds one unless its type is
     * NO_UPDATE_RADIO_TYPE_NOT_IN_MAP.
     */
    private void countUnreliable(UpdateDecision decision) {
        if (!decision.isReinit()) {
            switch (decision.getUpdateType()) {
                case NO_UPDATE_RADIO_TYPE_NOT_IN_MAP:
                break;
                default:
                    unreliableCount++;
            }
        } else {
            unreliableCount = 0;
        }
    }

    private void updateFailureCount() {
        if (hasLocation()) {
            failureCount = 0;
        } else {
            failureCount++;
        }
    }

    private MapPosEstimate sample() {
        return sampler.pointAt(0d);
    }

    private boolean isTooFar(MapPosEstimate sampledEstimate) {
        return sampledEstimate.getPosStdDev() > config.getUpperBound();
    }

    private boolean isTooNear(MapPosEstimate sampledEstimate) {
        return sampledEstimate.getFloorNrProbability() < config.getLowerBound();
    }

    @Override
    public NavState getState() {
        return currentState;
    }

    @Override
    public void update(SensorBatch data, Measurement measurement) {
        // The state may switch currentState during its own update, so the failure count below is
        // judged on the state it left behind.
        UpdateDecision updateDecision = currentState.update(data, measurement);
        updateFailureCount();
        countUnreliable(updateDecision);
        if (shouldReinit()) {
            enterDefaultState();
        }
    }

    /**
     * Does nothing here; the states call it after each decision with its type and the batch.
     */
    void onUpdateResult(UpdateType updatedType, SensorBatch data) {
}

    @Override
    public LocationConfirmation getLocationQuality() {
        return currentState.getLocationQuality();
    }

    @Override
    public boolean isReliable() {
        return currentState.isReliable();
    }

    @Override
    public void advance() {
        // Counting before reset lets the state compare the new total: with minSamples 3, the third
        // advance after enterNormalState reaches 3 and NormalState moves on.
        updateCount++;
        currentState.reset();
    }

    @Override
    public void reset() {
        enterNoRadioState();
    }

    void enterNormalState() {
        setCurrentState(currentNormalState);
        resetUpdateCount();
    }

    void enterNoUpdateState() {
        setCurrentState(noUpdateState);
    }

    void enterNoRadioState() {
        setCurrentState(noRadioState);
    }

    void enterReinitState() {
        setCurrentState(reinitState);
    }

    void enterDefaultState() {
        setCurrentState(defaultState);
        failureCount = 0;
    }

    public void resetUpdateCount() {
        updateCount = 0;
    }

    public boolean hasMinUpdates() {
        return updateCount >= config.getMinSamples();
    }

    public boolean hasReinitUpdates() {
        return updateCount >= config.getReinitSamples();
    }

    public UpdatePolicy getUpdateHandler() {
        return updateHandler;
    }

    /**
     * Example: a sample with position spread 3 and floor probability 0.8 is in range for upper
     * bound 5 and lower bound 0.5.
     */
    public boolean isSampleInRange() {
        MapPosEstimate sampledEstimate = sample();
        return !isTooFar(sampledEstimate) && !isTooNear(sampledEstimate);
    }

    public boolean hasExceededFailures() {
        return failureCount > config.getMaxFailures();
    }

    public boolean hasLocation() {
        return !currentState.getLocationQuality().equals(LocationConfirmation.NO_LOCATION_AVAILABLE);
    }
}
