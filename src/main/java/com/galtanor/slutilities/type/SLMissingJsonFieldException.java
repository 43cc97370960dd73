/*
 * Message-only subclass, so handlers of SLJsonProcessingException also catch the missing-field
 * failures of fromJson and readFrom.
 */
package com.galtanor.slutilities.type;

/**
 * A required field is absent from the JSON that was read; the message names the field.
 */
public class SLMissingJsonFieldException extends SLJsonProcessingException {

    public SLMissingJsonFieldException(String message) {
        super(message);
    }
}
