/*
 * Turns objects into JSON text with its own JsonEncoder; patterns given to excluding accumulate on
 * that encoder and apply to every later toJson call.
 */
package com.galtanor.obfuscated;

/**
 * Writes objects (DTOs, lists of them) as JSON text, through {@link JsonEncoder}.
 */
public class JsonSerializer {
    private final JsonEncoder encoder = new JsonEncoder();

    /**
     * Leaves out the properties whose paths match the patterns, e.g. "*.class".
     */
    public JsonSerializer excluding(String... patterns) {
        encoder.exclude(patterns);
        return this;
    }

    public String toJson(Object value) {
        return encoder.toJson(value);
    }
}
