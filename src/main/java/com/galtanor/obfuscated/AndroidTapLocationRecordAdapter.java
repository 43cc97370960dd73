/*
 * Lets the shared PositionRecordBaseAdapter do all field reading, validation and writing, and only
 * converts its result into an AndroidTapLocationRecord on build. The JSON thus has the same layout
 * as the other position records.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

/**
 * Reads and writes the position fields of a {@link AndroidTapLocationRecord} through the base adapter.
 */
public class AndroidTapLocationRecordAdapter extends JsonAdapter {
    /**
     * Holds the parsed fields between the read calls and validate, so each record needs a fresh
     * adapter, which newAdapter provides.
     */
    PositionRecordBaseAdapter base = new PositionRecordBaseAdapter();

    public AndroidTapLocationRecord build() throws SLIndoorLocationException {
        return new AndroidTapLocationRecord(base.build());
    }

    public void write(JsonWriter out, AndroidTapLocationRecord value) throws JsonWriteException, IOException {
        // Writes only the position fields; no type field is added here.
        base.write(out, value);
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        write(writer, (AndroidTapLocationRecord) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        return base.read(name, in);
    }

    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        base.validate();
    }

    @Override
    public JsonAdapter<AndroidTapLocationRecord> newAdapter() {
        return new AndroidTapLocationRecordAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        return build();
    }
}
