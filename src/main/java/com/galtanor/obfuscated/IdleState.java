/*
 * A NavState that never changes anything: each update returns NO_UPDATE without reinit, it always
 * reports a confirmed, reliable location, and reset does nothing.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;

public class IdleState implements NavState {
    @Override
    public UpdateDecision update(SensorBatch data, Measurement measurementResult) {
        return new UpdateDecision(UpdateType.NO_UPDATE, false);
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
        // No action
    }
}
