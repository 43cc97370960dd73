/*
 * Keeps a name and the types of its attributes; nothing reads them back except toString.
 */
package com.galtanor.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named JSON object as a schema: the attributes it may hold, each with the class of its values.
 *
 * @param <K> the type of the attribute keys
 */
public class JsonObject<K> {
    private final String name;
    private final Map<K, Class<?>> attributes = new LinkedHashMap<K, Class<?>>();

    public JsonObject(String name) {
        this.name = name;
    }

    /**
     * Adds an attribute; a key added again takes the later type.
     */
    public void addAttribute(K key, Class<?> type) {
        // A repeated key keeps its first position in the LinkedHashMap, so toString lists
        // attributes in the order they were first added.
        attributes.put(key, type);
    }

    @Override
    public String toString() {
        return "JsonObject [name=" + name + ", attributes=" + attributes + "]";
    }
}
