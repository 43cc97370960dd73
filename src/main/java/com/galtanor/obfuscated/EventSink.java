/*
 * Generic sink that logs events by an id type, with or without a throwable and with optional
 * string parameters.
 */
package com.galtanor.obfuscated;

public interface EventSink<TEventId> {
    void logException(TEventId eventId, Throwable throwable);

    void logExceptionWithParams(TEventId eventId, Throwable throwable, String... params);

    void logWithParams(TEventId eventId, String... params);
}
