/*
 * Checked base exception carrying a message and optionally an underlying cause.
 * SLJsonProcessingException and its subclass extend it, so one catch covers them.
 */
package com.galtanor.slutilities.type;

/**
 * Base of the SDK's checked exceptions: a failure while loading or running indoor positioning.
 */
public class SLIndoorLocationException extends Exception {

    public SLIndoorLocationException(String message) {
        super(message);
    }

    public SLIndoorLocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
