/*
 * Adds only constructors. Handlers of SLIndoorLocationException also catch it, and
 * SLMissingJsonFieldException refines it.
 */
package com.galtanor.slutilities.type;

/**
 * JSON that could not be read or written.
 */
public class SLJsonProcessingException extends SLIndoorLocationException {

    public SLJsonProcessingException(String message) {
        super(message);
    }

    public SLJsonProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
