/*
 * Signals a value that cannot be written as JSON; being an IOException, it passes through every
 * method that declares IOException.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * A value that could not be written as JSON.
 */
public class JsonWriteException extends IOException {

    public JsonWriteException(String message) {
        super(message);
    }

    public JsonWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
