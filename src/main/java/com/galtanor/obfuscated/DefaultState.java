/*
 * Holds only its owner and hands each scan to the owner's update handler, passing itself as
 * context. It reports a fixed unreliable, location-less status, so reset has nothing to clear.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;

/**
 * Start state, before any scan has placed the particles: not reliable, so steps are not applied,
 * and no location. The first scan that weighs the particles moves the owner to the reinit state.
 */
public class DefaultState implements NavState {

    private AbstractLocationState owner;

    public DefaultState(AbstractLocationState owner) {
        this.owner = owner;
    }

    @Override
    public UpdateDecision update(SensorBatch data, Measurement measurementResult) {
        UpdateDecision updateDecision = owner.getUpdateHandler().evaluateScanWithContext(data, measurementResult, this);
        // The first update that weighs the particles, standard or re-init, counts as a fix that
        // still has to be confirmed.
        if (updateDecision.getUpdateType() == UpdateType.STANDARD_UPDATE
                || updateDecision.getUpdateType().isReinit()) {
            // The switch happens before onUpdateResult, so the owner is already in the reinit
            // state when it learns the update type. Any other update type leaves the owner in this
            // state.
            owner.enterReinitState();
        }
        owner.onUpdateResult(updateDecision.getUpdateType(), data);
        // The decision is returned unchanged, whatever state change it caused.
        return updateDecision;
    }

    @Override
    public boolean isReliable() {
        return false;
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
        return "DefaultState{" +
                " status=" + getLocationQuality() +
                ", isNavFilterReliable=" + isReliable() +
                '}';
    }
}
