package com.galtanor.obfuscated;

/**
 * Which locations may be recorded and uploaded.
 */
public interface LocationPolicy {

    /**
     * Whether locations that the filter has not confirmed are recorded too.
     */
    boolean allowUnconfirmed();
}
