/*
 * Lets a bus run the same call on every listener without knowing what the call is.
 */
package com.galtanor.obfuscated;

/**
 * One notification, applied to each listener of a bus in turn.
 *
 * @param <L> the listener type
 */
public interface ListenerAction<L> {

    void invoke(L listener);
}
