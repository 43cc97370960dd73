/*
 * Navigation state whose location is reported as unconfirmed. Each update lets the owner's handler
 * judge the scan with this state as context and moves the owner to the normal or reinit state by
 * the result. Unlike NoRadioState it has no failure check, and it leaves for the no-radio state
 * only through reset.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;

/**
 * Tracking without recent standard updates: the location is unconfirmed. A standard update returns
 * the owner to the normal state, a re-initialisation moves it to the reinit state, and after
 * enough advances without either the location is no longer available.
 */
public class NoUpdateState implements NavState {

    private AbstractLocationState owner;

    public NoUpdateState(AbstractLocationState owner) {
        this.owner = owner;
    }

    @Override
    public UpdateDecision update(SensorBatch data, Measurement measurementResult) {
        UpdateDecision updateDecision = owner.getUpdateHandler().evaluateScanWithContext(data, measurementResult, this);
        // Other update types keep the owner in this state until reset moves it on.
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
        // Called after any state change, with the type the handler returned.
        owner.onUpdateResult(updateDecision.getUpdateType(), data);
        return updateDecision;
    }

    @Override
    public boolean isReliable() {
        // Reliable while the location stays unconfirmed.
        return true;
    }

    @Override
    public LocationConfirmation getLocationQuality() {
        return LocationConfirmation.UNCONFIRMED;
    }

    /**
     * Leaves for the no-radio state once the advances since the last standard update reach the
     * re-init count.
     */
    @Override
    public void reset() {
        if (owner.hasReinitUpdates()) {
            owner.enterNoRadioState();
        }
    }

    @Override
    public String toString() {
        return "NoUpdateState{" +
                " status=" + getLocationQuality() +
                ", isNavFilterReliable=" + isReliable() +
                '}';
    }
}
