/*
 * Implementations keep a single Sample as the listener context to notify.
 */
package com.galtanor.obfuscated;

/**
 * Takes the one listener context to notify.
 */
public interface ListenerRegistrar {

    void setListener(Sample sample);
}
