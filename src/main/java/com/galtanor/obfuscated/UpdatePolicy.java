/*
 * Decides from a sensor batch, optionally with pressure and navigation state, how to update the
 * filter.
 */
package com.galtanor.obfuscated;

public interface UpdatePolicy {

    UpdateDecision evaluateScan(SensorBatch scan);

    UpdateDecision evaluateScanWithContext(SensorBatch scan, Measurement pressure,
                                           NavState particleSetStats);

    void onPosition(NavState navState);

    boolean isReady();

}
