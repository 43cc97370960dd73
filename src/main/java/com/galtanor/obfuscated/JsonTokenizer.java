/*
 * Parses one whole JSON text into plain Java values by walking a Jackson parser recursively. parse
 * checks that exactly one value is present and turns parser failures into MappingException.
 * readValue builds maps, lists and scalars from the token the parser stands on.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns JSON text into a tree of plain values: objects become {@link Map}s (in document order),
 * arrays {@link List}s, numbers {@link Long} or {@link Double}, and strings, booleans and null
 * stay as they are.
 */
public class JsonTokenizer {

    private static final JsonFactory FACTORY = new JsonFactory();

    private final String json;

    public JsonTokenizer(String json) {
        this.json = json;
    }

    /**
     * @return the value of the whole document
     * @throws MappingException if the text is not one well-formed JSON value
     */
    public Object parse() {
        try (JsonParser parser = FACTORY.createParser(json)) {
            // Text with no token at all, such as only whitespace, is rejected before reading.
            if (parser.nextToken() == null) {
                throw new MappingException("Empty JSON input");
            }
            Object value = readValue(parser);
            // A second top-level value, as in "1 2", is rejected rather than ignored.
            if (parser.nextToken() != null) {
                throw new MappingException("Unexpected content after the JSON value");
            }
            return value;
        } catch (IOException e) {
            // Jackson's syntax errors arrive as IOException; they become MappingException, keeping
            // the parser's message and attaching the cause.
            throw new MappingException("Malformed JSON: " + e.getMessage(), e);
        }
    }

    private Object readValue(JsonParser parser) throws IOException {
        // Expects the parser on a value's first token and leaves it on that value's last token,
        // which the object and array loops rely on before moving on.
        JsonToken token = parser.currentToken();
        switch (token) {
            case START_OBJECT:
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                // Ends on the first token that is not a field name, normally END_OBJECT; a
                // repeated key keeps its last value.
                while (parser.nextToken() == JsonToken.FIELD_NAME) {
                    String name = parser.currentName();
                    parser.nextToken();
                    map.put(name, readValue(parser));
                }
                return map;
            case START_ARRAY:
                List<Object> list = new ArrayList<Object>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(readValue(parser));
                }
                return list;
            case VALUE_STRING:
                return parser.getText();
            case VALUE_NUMBER_INT:
                // Integer tokens become Long, so 1 gives 1L; an integer too large for a long makes
                // Jackson throw, which parse reports as MappingException.
                return parser.getLongValue();
            case VALUE_NUMBER_FLOAT:
                // Any number with a fraction or exponent becomes a Double, so 1e3 gives 1000.0.
                return parser.getDoubleValue();
            case VALUE_TRUE:
                return Boolean.TRUE;
            case VALUE_FALSE:
                return Boolean.FALSE;
            case VALUE_NULL:
                return null;
            default:
                throw new MappingException("Unexpected token " + token);
        }
    }
}
