/*
 * Wraps a Jackson JsonGenerator and forwards every call to it, giving several names to the same
 * operation so adapters using different naming styles all work. Field writers take a name and a
 * value in one call, while the name-only openers start an object field. Nesting is checked by the
 * generator, not here, and output reaches the Writer fully only after flush or close.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * The SDK's streaming JSON writer, over Jackson's {@link JsonGenerator}. The name-only calls
 * ({@link #name}, {@link #writeName}, {@link #beginObject}, {@link #beginObjectField}) open an
 * object under that name; {@link #endObject()} closes it.
 */
public class JsonWriter implements Closeable, Flushable {

    private final JsonGenerator generator;

    public JsonWriter(JsonGenerator generator) {
        this.generator = generator;
    }

    public void writeStartObject() throws IOException {
        generator.writeStartObject();
    }

    public void writeEndObject() throws IOException {
        generator.writeEndObject();
    }

    /**
     * Same call as writeEndObject, named to pair with name, writeName, beginObject and
     * beginObjectField.
     */
    public void endObject() throws IOException {
        generator.writeEndObject();
    }

    public void writeStartArray() throws IOException {
        generator.writeStartArray();
    }

    public void writeEndArray() throws IOException {
        generator.writeEndArray();
    }

    /**
     * Writes the name and opens its object in one call: writeObjectFieldStart("a") followed by
     * writeEndObject gives "a":{}.
     */
    public void writeObjectFieldStart(String name) throws IOException {
        generator.writeObjectFieldStart(name);
    }

    /**
     * Writes more than a bare name: it opens an object, which must be closed with endObject or
     * writeEndObject. Use writeFieldName for a bare name.
     */
    public void name(String name) throws IOException {
        generator.writeObjectFieldStart(name);
    }

    public void writeName(String name) throws IOException {
        generator.writeObjectFieldStart(name);
    }

    public void beginObject(String name) throws IOException {
        generator.writeObjectFieldStart(name);
    }

    public void beginObjectField(String name) throws IOException {
        generator.writeObjectFieldStart(name);
    }

    /**
     * Opens an array field, to be closed with writeEndArray.
     */
    public void writeArrayFieldStart(String name) throws IOException {
        generator.writeArrayFieldStart(name);
    }

    /**
     * Writes only the name; the caller must write the value next, for example with
     * writeString(String) or writeStartObject.
     */
    public void writeFieldName(String name) throws IOException {
        generator.writeFieldName(name);
    }

    /**
     * The int, long and double overloads pick Jackson's matching number writer, so 3 writes 3 and
     * 3.0 writes 3.0.
     */
    public void writeNumberField(String name, int value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void writeNumberField(String name, long value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void writeNumberField(String name, double value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void writeIntField(String name, int value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void writeLongField(String name, long value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void writeDoubleField(String name, double value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void writeBooleanField(String name, boolean value) throws IOException {
        generator.writeBooleanField(name, value);
    }

    /**
     * Jackson writes a null value as a JSON null, which readString reads back as null.
     */
    public void writeStringField(String name, String value) throws IOException {
        generator.writeStringField(name, value);
    }

    /**
     * With two arguments this writes a field; the one-argument writeString below writes a bare
     * value instead.
     */
    public void writeString(String name, String value) throws IOException {
        generator.writeStringField(name, value);
    }

    /**
     * Writes a bare string value, as an array element or after writeFieldName.
     */
    public void writeString(String value) throws IOException {
        generator.writeString(value);
    }

    public void writeNullField(String name) throws IOException {
        generator.writeNullField(name);
    }

    public void writeField(String name, int value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void writeField(String name, String value) throws IOException {
        generator.writeStringField(name, value);
    }

    /**
     * The write and writeField overloads alias the typed field writers; the value's Java type
     * picks the overload, so write("n", 3L) writes a long field.
     */
    public void write(String name, int value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void write(String name, long value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void write(String name, double value) throws IOException {
        generator.writeNumberField(name, value);
    }

    public void write(String name, boolean value) throws IOException {
        generator.writeBooleanField(name, value);
    }

    public void write(String name, String value) throws IOException {
        generator.writeStringField(name, value);
    }

    /**
     * Text goes out exactly as given, with no escaping and no structure check, so it must already
     * be well-formed JSON for its place.
     */
    public void writeRaw(String text) throws IOException {
        generator.writeRaw(text);
    }

    @Override
    public void flush() throws IOException {
        // Pushes buffered output to the underlying Writer.
        generator.flush();
    }

    @Override
    public void close() throws IOException {
        // By default Jackson also closes any objects or arrays still open and closes the
        // underlying Writer.
        generator.close();
    }
}
