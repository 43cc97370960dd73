/*
 * UNKNOWN is the default whenever a beacon has not reported this status.
 */
package com.galtanor.obfuscated;

/**
 * Whether a proprietary beacon sends its rotating-id message, as the beacon reports it.
 */
public enum RotatingIdStatus {
    UNKNOWN,
    ENABLED,
    DISABLED
}
