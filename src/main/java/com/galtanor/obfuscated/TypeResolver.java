package com.galtanor.obfuscated;

/**
* Resolves the class to use for a type key.
*
*/
public interface TypeResolver {

    /**
     * @param registry The type registry.
     * @param key The type key.
     * @return The class for the key.
     * @throws ClassNotFoundException If the type is unknown.
     */
    Class resolve(TypeRegistry registry, TypeKey key) throws ClassNotFoundException;

}
