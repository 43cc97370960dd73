/*
 * Gives builder-style adapters a shared read and write driver. To read, read moves onto the
 * object's START_OBJECT and asks newBuilder for a fresh adapter. It hands each field's value to
 * that adapter's readField, skips unknown values, then calls validate and toBuilder. To write,
 * writeObject opens the object, lets write fill in the fields and closes it. Each hook is a chain
 * of aliases (newBuilder to newAdapter, toBuilder to createObject to build, write to writeFields
 * to writeValue) whose last link throws IllegalStateException, so a subclass overrides at least
 * one link of each chain it uses.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Base of the builder-style adapters of measurements and quantities
 * ({@link JsonSerializable} objects) that are read and written as JSON objects.
 *
 * <p>A subclass collects fields in {@link #readField(String, JsonReader)}, checks them in
 * {@link #validate()} and builds the object in {@link #toBuilder()} (or {@link #createObject()},
 * or {@link #build()}); it writes the fields of an object in {@link #write(JsonWriter, JsonSerializable)}
 * (or {@link #writeFields}, or {@link #writeValue}). The drivers here open and close the objects.</p>
 *
 * @param <T> the object type
 */
public abstract class JsonTypeAdapter<T extends JsonSerializable> {

    /**
     * Reads the value of one field; the reader is on the value. Returns false for a name that this
     * adapter does not know, whose value the driver then skips.
     */
    public boolean readField(String name, JsonReader reader) throws JsonParseException, IOException,
            SLIndoorLocationException, SLIncompatibleVersionException {
        // By default no field is known, so every value is skipped unless a subclass overrides
        // this.
        return false;
    }

    /** Throws if a required field was not read. */
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
    }

    /** A fresh adapter of the same kind, with nothing read yet. */
    public JsonTypeAdapter<T> newBuilder() {
        return newAdapter();
    }

    /** Same as {@link #newBuilder()}, under the name some adapters implement. */
    public JsonTypeAdapter<T> newAdapter() {
        // End of the newBuilder chain; an adapter that overrides neither method cannot be used
        // with read.
        throw new IllegalStateException(getClass().getName() + " makes no fresh adapter");
    }

    /** Builds the object from the fields read. */
    public JsonSerializable toBuilder() throws SLIndoorLocationException {
        return createObject();
    }

    /** Same as {@link #toBuilder()}, under the name some adapters implement. */
    public JsonSerializable createObject() throws SLIndoorLocationException {
        return build();
    }

    /** Same as {@link #toBuilder()}, under the name some adapters implement. */
    public JsonSerializable build() throws SLIndoorLocationException {
        // End of the build chain, reached only when a subclass overrides none of toBuilder,
        // createObject or build.
        throw new IllegalStateException(getClass().getName() + " builds no object");
    }

    /** Writes the fields of the object into the object the caller has opened. */
    public void write(JsonWriter writer, T value) throws JsonWriteException, IOException {
        writeFields(writer, value);
    }

    /** Same as {@link #write(JsonWriter, JsonSerializable)}, under the name some adapters implement. */
    public void writeFields(JsonWriter writer, T value) throws JsonWriteException, IOException {
        writeValue(writer, value);
    }

    /** Same as {@link #write(JsonWriter, JsonSerializable)}, under the name some adapters implement. */
    public void writeValue(JsonWriter writer, JsonSerializable value) throws JsonWriteException, IOException {
        // End of the write chain, reached when a subclass overrides none of write, writeFields or
        // writeValue.
        throw new IllegalStateException(getClass().getName() + " writes no fields");
    }

    /**
     * Reads one object with a fresh adapter. The reader is on its START_OBJECT (or just before it)
     * and is left on its END_OBJECT. Unknown fields are skipped; missing required ones throw.
     */
    @SuppressWarnings("unchecked")
    public T read(JsonReader reader) throws JsonParseException, IOException, SLIndoorLocationException,
            SLIncompatibleVersionException {
        // On START_OBJECT the reader stays; one token before it, the reader moves once. Anything
        // else after that single move fails, so a caller must not be further away.
        if (reader.currentToken() != JsonToken.START_OBJECT) {
            reader.nextToken();
        }
        if (reader.currentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException("Expected an object but was " + reader.currentToken());
        }
        // All field state goes into the fresh builder, so the adapter that read is called on keeps
        // none and can read many objects.
        JsonTypeAdapter<T> builder = newBuilder();
        // Each turn starts on a field name: the name is saved and the reader moves onto the value.
        // readField must leave the reader on that value's last token (its closer for containers),
        // so the next nextToken reaches the next name or the closing brace.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            if (reader.currentToken() == null) {
                throw new JsonParseException("Unexpected end of input");
            }
            String name = reader.getCurrentName();
            reader.nextToken();
            // Unknown scalars are one token and need no skipping; unknown objects and arrays are
            // walked to their closers.
            if (!builder.readField(name, reader)) {
                reader.skipChildren();
            }
        }
        // Runs only after the closing brace, so required fields may come in any order.
        builder.validate();
        // Unchecked cast; the object's class is whatever the subclass's build returns.
        return (T) builder.toBuilder();
    }

    /** Same as {@link #read(JsonReader)}. */
    public T readObject(JsonReader reader) throws JsonParseException, IOException, SLIndoorLocationException,
            SLIncompatibleVersionException {
        return read(reader);
    }

    /** Writes the object as one JSON object. */
    public void writeObject(JsonWriter writer, T value) throws JsonWriteException, IOException {
        // Supplies the braces that write never writes itself, so write alone is for filling an
        // object the caller has opened.
        writer.writeStartObject();
        write(writer, value);
        writer.writeEndObject();
    }
}
