/*
 * A three-state value: ENABLED, DISABLED, or UNKNOWN when no state is known.
 */
package com.galtanor.obfuscated;

/**
 * Whether a proprietary beacon sends its iBeacon message, as the beacon reports it.
 */
public enum IbeaconMessageStatus {
    UNKNOWN,
    ENABLED,
    DISABLED
}
