package com.galtanor.obfuscated;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Class for mapping JSON strings to Java objects.
 *
 * It supports only deserialization.
 *
 */
public class JsonMapper<T> {

    private Map<Class, Deserializer> classDeserializers = new HashMap<Class, Deserializer>();

    private Map<TypeKey, Deserializer> keyDeserializers = new HashMap<TypeKey, Deserializer>();


    /**
     * A fresh registry per parse, so registrations made later apply to subsequent parses.
     */
    private TypeRegistry createRegistry() {
        TypeRegistry registry = new TypeRegistry();
        for (Class clazz : classDeserializers.keySet()) {
            registry.addDeserializer(clazz, classDeserializers.get(clazz));
        }
        for (TypeKey key : keyDeserializers.keySet()) {
            registry.addDeserializer(key, keyDeserializers.get(key));
        }
        return registry;
    }


    public JsonMapper<T> register(String typeName, TypeResolver resolver) {
        keyDeserializers.put(TypeKey.parse(typeName), new ResolverAdapter(resolver));
        return this;
    }

    public T parse(String json) {
        TypeRegistry registry = createRegistry();
        // The cast to T is unchecked; a mismatch surfaces as ClassCastException where the caller
        // uses the result.
        return (T) registry.map(new JsonTokenizer(json).parse());
    }

    /**
     * Parse the JSON string into an object of the provided type.
     *
     * @param json The string to parse.
     * @param type The type of the object to parse into.
     * @return The object with the provided type that is mapped from the provided JSON string
     */
    public T parseAs(String json, Class type) {
        TypeRegistry registry = createRegistry();
        return (T) registry.map(new JsonTokenizer(json).parse(), (Type) type);
    }

    /**
     * Wraps a fixed class as a resolver, so the type name always maps to that class.
     */
    public JsonMapper<T> registerClass(String typeName, final Class type) {

        register(typeName, new ClassResolver(type));
        return this;
    }



}
