/*
 * Subclasses supply all four conversions. A list is read from a wrapping object but written as a
 * bare array, so the output of serializeList is not the input that deserializeList expects.
 */
package com.galtanor.obfuscated;

import java.util.List;

/**
 * Converts one kind of DTO to and from JSON text, alone or as a list.
 *
 * @param <T> the DTO type
 */
public abstract class JsonConverter<T> {

    public abstract T deserialize(String json);

    /** Reads a list from an object whose "values" field holds it. */
    public abstract List<T> deserializeList(String json);

    public abstract String serialize(T object);

    /** Writes a list as a JSON array. */
    public abstract String serializeList(List<T> objects);
}
