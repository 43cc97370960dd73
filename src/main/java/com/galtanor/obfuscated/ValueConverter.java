/*
 * String conversion contract for single values and lists of type T, one abstract method per
 * direction.
 */
package com.galtanor.obfuscated;

import java.util.List;

public abstract class ValueConverter<T> {

    public abstract String serialize(T object);

    public abstract String serializeList(List<T> objects);

    public abstract T deserialize(String input);

    public abstract List<T> deserializeList(String input);

}
