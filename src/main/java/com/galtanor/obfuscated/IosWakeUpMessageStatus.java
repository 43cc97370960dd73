package com.galtanor.obfuscated;

/**
 * Whether a proprietary beacon sends the message that wakes up iOS apps, as the beacon reports it.
 */
public enum IosWakeUpMessageStatus {
    IWM_UNKNOWN,
    IWM_ENABLED,
    IWM_DISABLED
}
