package com.galtanor.obfuscated;

/**
 * An object that a {@link JsonTypeAdapter} (or the DTO mapper) reads and writes.
 */
public interface JsonSerializable {
}
