/*
 * Builds the five concrete states, each holding this object as its owner, and starts in the
 * default state, so currentState is set before any update call.
 */
package com.galtanor.obfuscated;

public class DefaultLocationState extends AbstractLocationState {
    public DefaultLocationState(NavFilterConfig config, UpdatePolicy updateHandler, PointProvider sampler) {
        super(config, updateHandler, sampler);
        currentNormalState = new NormalState(this);
        noUpdateState = new NoUpdateState(this);
        reinitState = new ReinitPerformedState(this);
        noRadioState = new NoRadioState(this);
        defaultState = new DefaultState(this);
        currentState = defaultState;
    }
}
