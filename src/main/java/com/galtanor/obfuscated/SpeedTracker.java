/*
 * Contract for a pressure-driven tracker that reports a speed mode and state snapshots to a single
 * listener.
 */
package com.galtanor.obfuscated;

public interface SpeedTracker {

    void update(PressureMeasurement measurement);

    void setListener(SpeedListener listener);

    boolean isInitialized();

    SpeedMode getSpeedMode();

    PressureEstimate getStateSnapshot();
}
