/*
 * Reads and writes a LogRecordTime as the two JSON fields receiveTimeMs1970 and receiveTimeNs.
 * During parsing, read takes each field name and stores a recognized value in a nullable Long.
 * validate then rejects the input if either field never arrived, and build unboxes both into a new
 * LogRecordTime. The parse state lives in the instance, so newAdapter hands out a fresh adapter
 * for each object.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class LogRecordTimeAdapter extends JsonAdapter {
    private Long receiveTimeMs1970 = null;
    private Long receiveTimeNs = null;
    public LogRecordTime build() throws SLIndoorLocationException {
        // Unboxing throws NullPointerException if a field was never read, so validate has to pass
        // before this is called.
        return new LogRecordTime(receiveTimeMs1970.longValue(), receiveTimeNs.longValue());
    }

    public void write(JsonWriter out, LogRecordTime value) throws JsonWriteException, IOException {
        out.write("receiveTimeMs1970", value.receiveTimeMs1970);
        out.write("receiveTimeNs", value.receiveTimeNs);
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        write(writer, (LogRecordTime) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        // Any other name returns false and is left unconsumed by this adapter; a repeated name
        // overwrites the earlier value.
        if ("receiveTimeMs1970".equals(name)) { receiveTimeMs1970 = in.readLong(); return true; }
        else if ("receiveTimeNs".equals(name)) { receiveTimeNs = in.readLong(); return true; }
        else return false;
    }
    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        if (receiveTimeMs1970 == null)
            throw new SLMissingJsonFieldException("receiveTimeMs1970 field is missing");
        if (receiveTimeNs == null)
            throw new SLMissingJsonFieldException("receiveTimeNs field is missing");
    }
    @Override
    public JsonAdapter<LogRecordTime> newAdapter() {
        return new LogRecordTimeAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        return build();
    }
}
