package com.galtanor.obfuscated;

/**
 * A record that a {@link JsonAdapter} reads and writes.
 */
public interface JsonModel {
}
