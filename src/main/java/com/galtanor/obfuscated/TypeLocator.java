/*
 * Resolves a class during mapping by reading a discriminator field of the JSON object currently
 * being bound. TypeRegistry exposes that object through getCurrentValue, and the field's value is
 * looked up in the map that register fills.
 */
package com.galtanor.obfuscated;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the class of a JSON object from the value of one of its fields (a type discriminator),
 * e.g. "senionBeaconType": "BEACON_V1".
 *
 * @param <T> the type of the discriminator values
 */
public class TypeLocator<T> implements TypeResolver {
    private final String field;
    private final Map<T, Class> types = new HashMap<T, Class>();

    public TypeLocator(String field) {
        this.field = field;
    }

    public TypeLocator<T> register(T value, Class type) {
        // A later registration for the same value replaces the earlier class.
        types.put(value, type);
        return this;
    }

    @Override
    public Class resolve(TypeRegistry registry, TypeKey key) throws ClassNotFoundException {
        // When a path deserializer handles an array, the registry makes each element the current
        // value, so each element is resolved by its own discriminator.
        Object source = registry.getCurrentValue();
        if (!(source instanceof Map)) {
            throw new ClassNotFoundException("Not an object at " + key);
        }
        Object value = ((Map) source).get(field);
        // A missing field gives null, which fails unless null was registered. The lookup uses
        // equals, so a numeric discriminator does not match a String key.
        Class type = types.get(value);
        if (type == null) {
            throw new ClassNotFoundException("Unknown " + field + " '" + value + "' at " + key);
        }
        return type;
    }
}
