/*
 * Delegates every LocationState call to one IdleState created with the object, so the reported
 * state never changes. Both advance and reset reset that idle state. update passes the sensor
 * batch and measurement straight to it, and location quality and reliability are whatever the idle
 * state reports.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;

/**
 * Location state of a lightweight map, which has no radio map to confirm positions with: it stays
 * in the idle state, reliable and confirmed.
 */
public class SimpleLocationState implements LocationState {

    private final NavFilterConfig config;
    private final NavState state = new IdleState();

    public SimpleLocationState(NavFilterConfig config) {
        this.config = config;
    }

    @Override
    public NavState getState() {
        return state;
    }

    @Override
    public void update(SensorBatch data, Measurement measurement) {
        state.update(data, measurement);
    }

    @Override
    public LocationConfirmation getLocationQuality() {
        return state.getLocationQuality();
    }

    @Override
    public boolean isReliable() {
        return state.isReliable();
    }

    @Override
    public void advance() {
        state.reset();
    }

    @Override
    public void reset() {
        state.reset();
    }
}
