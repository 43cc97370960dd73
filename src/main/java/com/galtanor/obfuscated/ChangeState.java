/*
 * Phases that KalmanSpeedTracker steps through while it tracks a pressure-based level change.
 */
package com.galtanor.obfuscated;

public enum ChangeState {

    UNKNOWN,
    TRANSIENT_PHASE,
    UNCHANGED,
    DOWN_CHANGE_IN_PROGRESS,
    UP_CHANGE_IN_PROGRESS,
    DOWN_CHANGE_DETECTED,
    UP_CHANGE_DETECTED

}
