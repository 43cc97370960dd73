/*
 * A contract only, with no state of its own. Starting and stopping the watch are kept separate
 * from adding and removing listeners.
 */
package com.galtanor.obfuscated;

/**
 * Watches the network connection and tells its listeners when it changes; they ask
 * {@link #isConnected()} for the new state.
 */
public interface ConnectivityWatcher {

    void addListener(Runnable listener);

    void removeListener(Runnable listener);

    boolean isConnected();

    void start();

    void stop();
}
