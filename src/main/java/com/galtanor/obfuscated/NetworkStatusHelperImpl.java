/*
 * Checks connectivity through a ConnectivityMonitor and turns a missing connection into an
 * SLIndoorLocationException with the caller's message.
 */
package com.galtanor.obfuscated;

import android.content.Context;

import com.galtanor.slutilities.type.SLIndoorLocationException;

/**
 * {@link NetworkStatusHelper} on Android's connectivity service.
 */
public class NetworkStatusHelperImpl implements NetworkStatusHelper {
    private final ConnectivityMonitor monitor;

    public NetworkStatusHelperImpl(Context context) {
        // Uses the application context, so the monitor does not keep the caller's Activity or
        // Service alive.
        this.monitor = new ConnectivityMonitor(context.getApplicationContext());
    }

    @Override
    public void assertNetworkAvailable(String message) throws SLIndoorLocationException {
        if (!monitor.isConnected()) {
            throw new SLIndoorLocationException(message);
        }
    }
}
