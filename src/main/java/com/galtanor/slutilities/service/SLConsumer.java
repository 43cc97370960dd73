package com.galtanor.slutilities.service;

import android.content.Context;

/**
 * A client of the {@link SLIndoorLocationService}, bound through
 * {@link SLServiceManager#bindService(SLConsumer)}.
 */
public interface SLConsumer {

    /**
     * @return the context used to bind to the service
     */
    Context getContext();

    /**
     * Called once the binding to the service is established.
     */
    void didBindToService();
}
