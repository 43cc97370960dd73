/*
 * An IOException, so code that catches IOException also catches it. The optional cause keeps the
 * underlying failure.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * JSON input that is not what the reader expected.
 */
public class JsonParseException extends IOException {

    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
