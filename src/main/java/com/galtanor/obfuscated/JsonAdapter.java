/*
 * Drives the reading and writing of one JSON object per record and leaves the handling of each
 * field to subclasses. Reading walks the object's fields, offers each value to the subclass and
 * skips any it declines, then validates and builds. parse wraps this with a fresh adapter and
 * closes the reader. Each hook has two names, the first delegating to the second, so a subclass
 * may override either one.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

/**
 * Base of the adapters that read and write one kind of {@link JsonModel} record as a JSON object.
 *
 * <p>A subclass collects fields in {@link #read(String, JsonReader)} (or {@link #parseField}),
 * checks them in {@link #validate()} and builds the record in {@link #buildRecord()} (or
 * {@link #buildModel()}); it writes the fields of a record in {@link #write(JsonWriter, JsonModel)}
 * (or {@link #writeModelFields}). The drivers here open and close the objects.</p>
 *
 * @param <T> the record type
 */
public abstract class JsonAdapter<T extends JsonModel> {

    /**
     * Reads the value of one field; the reader is on the value. Returns false for a name that this
     * adapter does not know, whose value the driver then skips.
     */
    public boolean read(String name, JsonReader reader) throws JsonParseException, IOException,
            SLIndoorLocationException, SLIncompatibleVersionException {
        // Because this delegates, a subclass that overrides only parseField is still called by the
        // driver.
        return parseField(name, reader);
    }

    /** Same as {@link #read(String, JsonReader)}, under the name some adapters implement. */
    public boolean parseField(String name, JsonReader reader) throws JsonParseException, IOException,
            SLIndoorLocationException, SLIncompatibleVersionException {
        // When neither hook is overridden, every field is declined and skipped.
        return false;
    }

    /**
     * Throws if a required field was not read.
     */
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
    }

    /** A fresh adapter of the same kind, with nothing read yet. */
    public abstract JsonAdapter newAdapter();

    /** Builds the record from the fields read. */
    @SuppressWarnings("unchecked")
    public T buildRecord() throws SLIndoorLocationException {
        // An unchecked cast: buildModel returns a JsonModel and nothing here checks that it is a
        // T, so a wrong type only shows up as a ClassCastException where the caller uses the
        // result.
        return (T) buildModel();
    }

    /** Same as {@link #buildRecord()}, under the name some adapters implement. */
    public JsonModel buildModel() throws SLIndoorLocationException {
        // Reached only when a subclass overrides neither build hook.
        throw new IllegalStateException(getClass().getName() + " builds no record");
    }

    /** Writes the fields of the record into the object the caller has opened. */
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        writeModelFields(writer, model);
    }

    /** Same as {@link #write(JsonWriter, JsonModel)}, under the name some adapters implement. */
    public void writeModelFields(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
    }

    /**
     * Reads one object. The reader is on its START_OBJECT (or just before it) and is left on its
     * END_OBJECT. Unknown fields are skipped; missing required ones throw.
     */
    public T read(JsonReader reader) throws JsonParseException, IOException, SLIndoorLocationException,
            SLIncompatibleVersionException {
        // A fresh reader has no current token yet, so one step moves it onto the object. A reader
        // that is already on START_OBJECT is used as it is.
        if (reader.currentToken() != JsonToken.START_OBJECT) {
            reader.nextToken();
        }
        if (reader.currentToken() != JsonToken.START_OBJECT) {
            throw new JsonParseException("Expected an object but was " + reader.currentToken());
        }
        // Each pass starts on a field name. A null token means the input ended before the closing
        // brace.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            if (reader.currentToken() == null) {
                throw new JsonParseException("Unexpected end of input");
            }
            String name = reader.getCurrentName();
            // Moves onto the value, which is where read(name, reader) expects the reader to be.
            reader.nextToken();
            if (!read(name, reader)) {
                // For a declined nested object or array this passes over its contents, so the next
                // nextToken lands on the following field name.
                reader.skipChildren();
            }
        }
        // Runs after every field has been read and before building, so buildRecord never sees a
        // required field that is missing.
        validate();
        return buildRecord();
    }

    /** Same as {@link #read(JsonReader)}. */
    public JsonModel readObject(JsonReader reader) throws JsonParseException, IOException,
            SLIndoorLocationException, SLIncompatibleVersionException {
        return read(reader);
    }

    /** Writes the record as one object. */
    public void writeObject(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        writer.writeStartObject();
        write(writer, model);
        writer.writeEndObject();
    }

    /** The record as JSON text. */
    public String toJson(JsonModel model) throws JsonWriteException, IOException {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonReaderFactory().createWriter(out);
        writeObject(writer, model);
        writer.close();
        return out.toString();
    }

    /** Reads one record from JSON text, with a fresh adapter. */
    public T parse(String json) throws IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        return parse(new JsonReaderFactory().createReader(json));
    }

    /** Reads one record from a stream of JSON text, with a fresh adapter. */
    public T parse(InputStream in) throws IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        return parse(new JsonReaderFactory().createReader(in));
    }

    @SuppressWarnings("unchecked")
    private T parse(JsonReader reader) throws IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        try {
            // newAdapter starts with no fields read, so this adapter's own state is never touched
            // and repeated parses do not mix. The reader is closed even when reading throws.
            return (T) newAdapter().read(reader);
        } finally {
            reader.close();
        }
    }
}
