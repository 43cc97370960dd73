/*
 * Every state takes the same inputs, a sensor batch and its elapsed Measurement, and answers with
 * an UpdateDecision, so the machine calls whichever state is current in the same way.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;

/**
 * One state of the navigation state machine: it takes the measurement updates, reports the
 * quality of the location it gives and whether it is reliable, and is reset when the machine
 * moves on.
 */
public interface NavState {
    UpdateDecision update(SensorBatch data, Measurement measurement);

    LocationConfirmation getLocationQuality();

    boolean isReliable();

    void reset();
}
