/*
 * Collects the four fields as a reader calls read with each name. validate then checks that all
 * four arrived, and build makes the record; write emits them in a fixed order.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * Reads and writes the shared position fields (logRecordTime, floorNr, latitude, longitude) of a
 * position log record, for the adapters of the records that extend {@link PositionRecordBase}.
 */
public class PositionRecordBaseAdapter extends JsonAdapter {
    private LogRecordTime logRecordTime = null;
    /**
     * Boxed fields stay null until read, which is how validate tells a missing field from a zero.
     */
    private Integer floorNr = null;
    private Double latitude = null;
    private Double longitude = null;

    public PositionRecordBase build() {
        // Unboxing here needs validate to have passed first; a missing number would throw
        // NullPointerException.
        return new PositionRecordBase(logRecordTime, floorNr, latitude, longitude);
    }

    public void write(JsonWriter out, PositionRecordBase value) throws JsonWriteException, IOException {
        out.name("logRecordTime");
        new LogRecordTimeAdapter().write(out, value.logRecordTime);
        out.endObject();
        // floorNr, latitude and longitude follow the nested time as plain fields.
        out.write("floorNr", value.floorNr);
        out.write("latitude", value.latitude);
        out.write("longitude", value.longitude);
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        write(writer, (PositionRecordBase) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException,
            SLIncompatibleVersionException {
        if ("logRecordTime".equals(name)) {
            logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(in);
        } else if ("floorNr".equals(name)) {
            floorNr = in.readInt();
        } else if ("latitude".equals(name)) {
            latitude = in.readDouble();
        } else if ("longitude".equals(name)) {
            longitude = in.readDouble();
        } else {
            // Unknown names return false and leave the field to the caller; each known name
            // returns true.
            return false;
        }
        return true;
    }

    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        // Fields are checked in order, so only the first missing field is reported.
        if (logRecordTime == null)
            throw new SLMissingJsonFieldException("logRecordTime field is missing");
        if (floorNr == null)
            throw new SLMissingJsonFieldException("floorNr field is missing");
        if (latitude == null)
            throw new SLMissingJsonFieldException("latitude field is missing");
        if (longitude == null)
            throw new SLMissingJsonFieldException("longitude field is missing");
    }

    @Override
    public JsonAdapter newAdapter() {
        // Returns a fresh adapter for each read, since the fields hold one record's state.
        return new PositionRecordBaseAdapter();
    }

    @Override
    public JsonModel buildRecord() {
        return build();
    }
}
