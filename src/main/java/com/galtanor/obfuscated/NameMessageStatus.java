/*
 * Three-valued state of a beacon's name-message setting.
 */
package com.galtanor.obfuscated;

/**
 * Whether a proprietary beacon sends its name message, as the beacon reports it.
 */
public enum NameMessageStatus {
    UNKNOWN,
    ENABLED,
    DISABLED
}
