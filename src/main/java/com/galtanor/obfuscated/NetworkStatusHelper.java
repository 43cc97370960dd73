package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;

/**
 * Tells whether the device has a network connection.
 */
public interface NetworkStatusHelper {

    /**
     * @param message the message of the exception thrown when there is none
     * @throws SLIndoorLocationException if there is no connected network
     */
    void assertNetworkAvailable(String message) throws SLIndoorLocationException;
}
