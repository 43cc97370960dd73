/*
 * Appends each written piece to a builder supplied by the caller and returns itself so writes can
 * be chained. The builder is held by reference, so the caller sees the text as well.
 */
package com.galtanor.obfuscated;

/**
 * Collects the encoder's text in a {@link StringBuilder}; {@link #toString()} gives it.
 */
public class StringSink implements JsonOutput {
    private final StringBuilder builder;

    public StringSink(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public JsonOutput write(String text) {
        builder.append(text);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
