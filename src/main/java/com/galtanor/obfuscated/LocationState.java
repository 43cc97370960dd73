/*
 * Drives the navigation state machine: update, advance and reset it, and read its current state,
 * quality and reliability.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;

public interface LocationState {

    NavState getState();

    void update(SensorBatch data, Measurement measurement);

    LocationConfirmation getLocationQuality();

    boolean isReliable();

    void advance();

    void reset();
}
