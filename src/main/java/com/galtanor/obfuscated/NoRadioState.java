/*
 * Navigation state in which no location is reported. Each update lets the owner's update handler
 * judge the scan with this state as context, then moves the owner to the normal or reinit state by
 * the result. It falls back to the default state after too many failures, and finally reports the
 * update type to the owner.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;

/**
 * The particles keep moving with the steps, but no scan has confirmed them for long: no location is
 * reported. A standard update returns the owner to the normal state, a re-initialisation moves it
 * to the reinit state.
 */
public class NoRadioState implements NavState {

    private AbstractLocationState owner;

    public NoRadioState(AbstractLocationState owner) {
        this.owner = owner;
    }

    @Override
    public UpdateDecision update(SensorBatch data, Measurement measurementResult) {
        UpdateDecision updateDecision = owner.getUpdateHandler().evaluateScanWithContext(data, measurementResult, this);
        // Other update types leave the owner in this state.
        switch (updateDecision.getUpdateType()) {
            case STANDARD_UPDATE:
                owner.enterNormalState();
                break;
            case LOCAL_REINIT:
            case GLOBAL_REINIT:
            case FLOOR_REINIT:
                owner.enterReinitState();
                break;
            default:
                break;
        }
        // Too many updates without a location fall back to the default state.
        if (owner.hasExceededFailures()) {
            owner.enterDefaultState();
        }
        // Called after the state changes above, with the type from the handler, whatever state the
        // owner ended in.
        owner.onUpdateResult(updateDecision.getUpdateType(), data);
        return updateDecision;
    }

    @Override
    public boolean isReliable() {
        // Reliable even though no location is available; reliability and location quality are
        // reported separately.
        return true;
    }

    @Override
    public LocationConfirmation getLocationQuality() {
        return LocationConfirmation.NO_LOCATION_AVAILABLE;
    }

    @Override
    public void reset() {
        // no action needed
    }

    @Override
    public String toString() {
        return "NoRadioState{" +
                " status=" + getLocationQuality() +
                ", isNavFilterReliable=" + isReliable() +
                '}';
    }
}
