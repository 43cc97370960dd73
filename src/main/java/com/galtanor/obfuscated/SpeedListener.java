/*
 * Callbacks a SpeedTracker can invoke with state snapshots, speed-mode changes and resets.
 */
package com.galtanor.obfuscated;

public interface SpeedListener {

    void onStateUpdate(PressureEstimate estimate);

    void onSpeedModeChanged(SpeedMode mode);

    void onReset();
}
