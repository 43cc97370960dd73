package com.galtanor.obfuscated;

/**
 * Callback used by a filter to signal that it should be switched out.
 */
public interface Listener {
    /**
     * Notify the listener that the switch should take place.
     */
    void onSwitch();
}
