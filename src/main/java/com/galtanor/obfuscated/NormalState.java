/*
 * The state with a confirmed, reliable location. Each update asks the owner's UpdatePolicy for a
 * decision and moves the owner on from it: a standard update keeps this state and clears the
 * update counter, a reinit decision goes to the reinit state, and the listed no-update types go to
 * the no-update state.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;

public class NormalState implements NavState {
    private AbstractLocationState owner;

    public NormalState(AbstractLocationState owner) {
        this.owner = owner;
    }

    @Override
    public UpdateDecision update(SensorBatch data, Measurement measurementResult) {

        UpdateDecision updateDecision = owner.getUpdateHandler().evaluateScanWithContext(data, measurementResult, this);

        // Types not listed here, such as NO_UPDATE_RADIO_TYPE_NOT_IN_MAP, leave the state
        // unchanged.
        switch (updateDecision.getUpdateType()) {
            case STANDARD_UPDATE:
                owner.resetUpdateCount();
                break;

            case LOCAL_REINIT:
            case GLOBAL_REINIT:
            case FLOOR_REINIT:
                owner.enterReinitState();
                break;

            case NO_UPDATE:
            case NO_UPDATE_HEALTHSTATE:
            case NO_UPDATE_FEW_RADIO:
            case SCAN_NOT_INFORMATIVE_RELATIVE_GRID:
            case NO_UPDATE_NO_RADIO:
            case NO_UPDATE_FEW_RADIO_REINIT:
                owner.enterNoUpdateState();
                break;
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
        return LocationConfirmation.CONFIRMED;
    }

    @Override
    public void reset() {
        // Called by the owner's advance after it counts: with minSamples 2 and no standard update
        // since enterNormalState, the second advance leaves this state.
        if (owner.hasMinUpdates()) {
            owner.enterNoUpdateState();
        }
    }

    @Override
    public String toString() {
        return "NormalState{" +
                " status=" + getLocationQuality() +
                ", isNavFilterReliable=" + isReliable() +
                " }";
    }
}
