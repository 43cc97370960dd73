/*
 * Reads and writes a MotionStateRecord as a nested logRecordTime object followed by a motionState
 * string holding the enum constant's name. read fills the two fields as their names arrive and
 * hands the nested time to a fresh LogRecordTimeAdapter. validate requires both fields, and build
 * combines them.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;
import com.galtanor.slutilities.type.SLMotionType;

import java.io.IOException;

public class MotionStateRecordAdapter extends JsonAdapter {

    private SLMotionType motionState = null;
    private LogRecordTime logRecordTime = null;

    public MotionStateRecord build() throws SLIndoorLocationException {
        return new MotionStateRecord(logRecordTime, motionState);
    }
    public void write(JsonWriter out, MotionStateRecord value) throws JsonWriteException, IOException {
        out.name("logRecordTime");
        final LogRecordTimeAdapter positionRecordBaseWrapperAdapter = new LogRecordTimeAdapter();
        positionRecordBaseWrapperAdapter.write(out, value.logRecordTime);
        // Closes the nested time object before motionState is written, since LogRecordTimeAdapter
        // writes only the two timestamp fields.
        out.endObject();
        // The constant name written here is what read turns back into a value with valueOf; a null
        // motionState throws NullPointerException at this point.
        out.write("motionState", value.motionState.name());
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        write(writer, (MotionStateRecord) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        if ("logRecordTime".equals(name)) {
            final LogRecordTimeAdapter adapter = new LogRecordTimeAdapter();
            this.logRecordTime = (LogRecordTime) adapter.read(in);
            return true;
        }
        else if ("motionState".equals(name)) {
            // valueOf is case-sensitive and throws IllegalArgumentException for a string that is
            // not a constant name, so an unknown state fails the parse rather than becoming null.
            motionState = SLMotionType.valueOf(in.readString());
            return true;
        }
        else return false;
    }
    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        if (motionState == null)
            throw new SLMissingJsonFieldException("motionState field is missing");
        if (logRecordTime == null)
            throw new SLMissingJsonFieldException("logRecordTime field is missing");
    }
    @Override
    public JsonAdapter<MotionStateRecord> newAdapter() {
        return new MotionStateRecordAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        return build();
    }
}
