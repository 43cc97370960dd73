/*
 * Deserializes a value by asking the resolver which class the registry's current key maps to, then
 * binding the value to that class through the registry.
 */
package com.galtanor.obfuscated;

import java.lang.reflect.Type;

/**
 * Maps a value onto the class that a {@link TypeResolver} picks for it.
 */
public class ResolverAdapter implements Deserializer {
    private final TypeResolver resolver;

    public ResolverAdapter(TypeResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public Object deserialize(TypeRegistry registry, Object value, Type targetType) {
        try {
            Class type = resolver.resolve(registry, registry.getCurrentKey());
            return registry.bindAs(value, type);
        } catch (ClassNotFoundException e) {
            // A key with no class becomes a MappingException that keeps the original exception as
            // its cause.
            throw new MappingException("No class for " + registry.getCurrentKey() + ": " + e.getMessage(), e);
        }
    }
}
