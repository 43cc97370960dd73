/*
 * Unchecked exception for failures while mapping between types; callers need not declare it. Its
 * constructors mirror RuntimeException's four forms.
 */
package com.galtanor.obfuscated;

/**
 * An exception mapping between types.
 *
 */
public class MappingException extends RuntimeException {

    public MappingException() {

    }

    public MappingException(String message) {
        super(message);
    }

    public MappingException(String message, Throwable cause) {
        super(message, cause);
    }

    public MappingException(Throwable cause) {
        super(cause);
    }


}
