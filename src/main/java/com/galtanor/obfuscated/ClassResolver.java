/*
 * Ignores both the registry and the key, so every lookup yields the class given at construction.
 */
package com.galtanor.obfuscated;

/**
 * Resolves every value to one fixed class.
 */
public class ClassResolver implements TypeResolver {
    private final Class type;

    public ClassResolver(Class type) {
        this.type = type;
    }

    @Override
    public Class resolve(TypeRegistry registry, TypeKey key) {
        return type;
    }
}
