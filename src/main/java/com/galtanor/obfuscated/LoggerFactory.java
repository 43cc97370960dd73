/*
 * Hands every caller the same Logger, created once when the class loads.
 */
package com.galtanor.obfuscated;

/**
 * Gives the SDK's classes their {@link Logger}.
 */
public final class LoggerFactory {
    private static final Logger LOGGER = new Logger();

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
