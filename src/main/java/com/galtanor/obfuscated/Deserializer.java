package com.galtanor.obfuscated;

import java.lang.reflect.Type;

/**
 * Makes the object for a JSON value, for a class or a path registered in a {@link TypeRegistry}.
 */
public interface Deserializer {

    /**
     * @param registry the registry doing the mapping (for the current path and nested values)
     * @param value the plain JSON value (map, list, string, number, boolean or null)
     * @param targetType the declared type at this place, or null where none is known
     * @return the object for the value
     */
    Object deserialize(TypeRegistry registry, Object value, Type targetType);
}
