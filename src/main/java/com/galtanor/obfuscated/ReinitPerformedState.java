/*
 * The state entered after a reinit decision: it reports no location yet, though isReliable is
 * true. A standard update clears the update counter and moves to the normal state only if the
 * owner's sampled estimate is in range; an uninformative scan or missing radio moves to the
 * no-radio state; other types remain in this state.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;

public class ReinitPerformedState implements NavState {
    private AbstractLocationState owner;

    public ReinitPerformedState(AbstractLocationState owner) {
        this.owner = owner;
    }

    @Override
    public UpdateDecision update(SensorBatch data, Measurement measurementResult) {
        UpdateDecision updateDecision = owner.getUpdateHandler().evaluateScanWithContext(data, measurementResult, this);
        switch (updateDecision.getUpdateType()) {
            case STANDARD_UPDATE:
                owner.resetUpdateCount();
                if (owner.isSampleInRange()) {
                    owner.enterNormalState();
                }
                break;

            case SCAN_NOT_INFORMATIVE_RELATIVE_GRID:
            case NO_UPDATE_NO_RADIO:
                owner.enterNoRadioState();
                break;
        }

        // Checked after the switch, so too many failures send the owner to the default state even
        // when this update chose another state.
        if (owner.hasExceededFailures()) {
            owner.enterDefaultState();
        }
        owner.onUpdateResult(updateDecision.getUpdateType(), data);
        return updateDecision;
    }

    @Override
    public boolean isReliable() {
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
        return "ReinitPerformedState{" +
                " status=" + getLocationQuality() +
                ", isNavFilterReliable=" + isReliable() +
                '}';
    }
}
