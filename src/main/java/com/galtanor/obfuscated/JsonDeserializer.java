/*
 * A builder over a private JsonMapper: root and withLocator register classes on it and return this
 * for chaining, so they must be called before parse. parse(String) lets the mapper build the
 * document, then returns either the whole document or one field taken from it.
 */
package com.galtanor.obfuscated;

import java.util.Map;

/**
 * Reads JSON text into objects, through {@link JsonMapper}: {@link #root(String, Class)} names
 * the field that holds the result (null for the whole document) and its class (for a list, the
 * class of its elements); {@link #withLocator(String, TypeResolver)} picks the classes at a path.
 *
 * @param <T> the type of the result
 */
public class JsonDeserializer<T> {
    private final JsonMapper<Object> mapper = new JsonMapper<Object>();
    private String rootName;
    private boolean hasRoot;

    public JsonDeserializer<T> root(String rootName, Class type) {
        this.rootName = rootName;
        this.hasRoot = true;
        // A null root name is registered under the empty key.
        mapper.registerClass(rootName == null ? "" : rootName, type);
        return this;
    }

    public JsonDeserializer<T> withLocator(String path, TypeResolver locator) {
        mapper.register(path, locator);
        return this;
    }

    /**
     * Reads the result at the root set with {@link #root(String, Class)}.
     *
     * @throws MappingException if the text is not JSON or does not fit the classes
     */
    @SuppressWarnings("unchecked")
    public T parse(String json) {
        Object document = mapper.parse(json);
        // Without a root, or with a null root name, the result is the whole document.
        if (!hasRoot || rootName == null) {
            return (T) document;
        }
        if (!(document instanceof Map)) {
            throw new MappingException("Expected an object with the field " + rootName);
        }
        // A missing field gives null, not an error. For example, root("values", X.class) on
        // {"values":[...]} returns whatever the mapper made of that array.
        return (T) ((Map) document).get(rootName);
    }

    /**
     * Reads the whole document as the given class.
     */
    @SuppressWarnings("unchecked")
    public T parse(String json, Class type) {
        return (T) mapper.parseAs(json, type);
    }
}
