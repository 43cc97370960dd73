/*
 * Builds the SDK's JSON readers and writers by wrapping parsers and generators from one shared
 * Jackson factory.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

/**
 * Makes the SDK's JSON readers and writers.
 */
public class JsonReaderFactory {

    /**
     * One factory serves every instance; Jackson factories may be shared once configured, and this
     * one keeps its defaults.
     */
    private static final JsonFactory FACTORY = new JsonFactory();

    public JsonReader createReader(InputStream in) throws IOException {
        return new JsonReader(FACTORY.createParser(in));
    }

    public JsonReader createReader(String json) throws IOException {
        return new JsonReader(FACTORY.createParser(json));
    }

    public JsonWriter createWriter(Writer out) throws IOException {
        return new JsonWriter(FACTORY.createGenerator(out));
    }
}
