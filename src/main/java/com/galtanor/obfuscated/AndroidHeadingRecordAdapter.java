/*
 * Converts a HeadingRecord to and from JSON. Reading fills three nullable holders from the fields
 * logRecordTime, heading and status. validate requires all three, and build creates the record
 * from them. The status travels as its enum constant's name, so a renamed constant no longer reads
 * from JSON written before the rename.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * Reads and writes a heading record: a nested "logRecordTime" object, the heading and the status
 * by enum name.
 */
public class AndroidHeadingRecordAdapter extends JsonAdapter {

    private LogRecordTime logRecordTime = null;
    private Double heading = null;
    private SLHeadingStatus status = null;

    /**
     * Call validate first; build passes the holders on even when they are null.
     */
    public HeadingRecord build() throws SLIndoorLocationException {
        return new HeadingRecord(logRecordTime, heading, status);
    }

    public void write(JsonWriter out, HeadingRecord value) throws JsonWriteException, IOException {
        out.name("logRecordTime");
        new LogRecordTimeAdapter().write(out, value.logRecordTime);
        out.endObject();
        out.write("heading", value.heading);
        // Writes status.name(), the same text that valueOf expects when reading.
        out.write("status", value.status.name());
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        write(writer, (HeadingRecord) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        if ("logRecordTime".equals(name)) {
            this.logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(in);
            return true;
        } else if ("heading".equals(name)) {
            heading = in.readDouble();
            return true;
        } else if ("status".equals(name)) {
            // Enum.valueOf throws IllegalArgumentException for text that names no constant of
            // SLHeadingStatus.
            status = SLHeadingStatus.valueOf(in.readString());
            return true;
        }
        // An unrecognised name returns false and leaves the holders untouched.
        return false;
    }

    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        if (logRecordTime == null)
            throw new SLMissingJsonFieldException("logRecordTime field is missing");
        if (heading == null)
            throw new SLMissingJsonFieldException("heading field is missing");
        if (status == null)
            throw new SLMissingJsonFieldException("status field is missing");
    }

    @Override
    public JsonAdapter<HeadingRecord> newAdapter() {
        return new AndroidHeadingRecordAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        return build();
    }
}
