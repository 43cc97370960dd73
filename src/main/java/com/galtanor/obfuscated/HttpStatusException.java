/*
 * An IOException that keeps the status code and the reply body apart for callers. The message adds
 * the body only when it is non-empty, for example "HTTP 404: not found" or just "HTTP 500".
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * A server reply with a status code that the request does not accept; carries the code and the
 * reply body.
 */
public class HttpStatusException extends IOException {
    private final int statusCode;
    private final String body;

    public HttpStatusException(int statusCode, String body) {
        super("HTTP " + statusCode + (body == null || body.isEmpty() ? "" : ": " + body));
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
