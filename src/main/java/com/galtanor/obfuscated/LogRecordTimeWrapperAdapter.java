/*
 * Reads and writes a LogRecordTimeWrapper, whose only JSON member is the nested logRecordTime
 * object. Writing emits the member name, lets LogRecordTimeAdapter emit the two timestamp fields,
 * and closes the nested object. Reading hands the logRecordTime value to a fresh
 * LogRecordTimeAdapter and keeps the parsed result until build wraps it.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class LogRecordTimeWrapperAdapter extends JsonAdapter {
    private LogRecordTime logRecordTime = null;

    public LogRecordTimeWrapper build() throws SLIndoorLocationException {
        return new LogRecordTimeWrapper(logRecordTime);
    }
    public void write(JsonWriter out, LogRecordTimeWrapper value) throws JsonWriteException, IOException {
        out.name("logRecordTime");
        final LogRecordTimeAdapter logRecordTimeAdapter = new LogRecordTimeAdapter();
        // LogRecordTimeAdapter.write emits only the two timestamp fields, so the name call before
        // it and the endObject after it are what frame them as the nested value.
        logRecordTimeAdapter.write(out, value.logRecordTime);
        out.endObject();
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        write(writer, (LogRecordTimeWrapper) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        if ("logRecordTime".equals(name)) {
            final LogRecordTimeAdapter adapter = new LogRecordTimeAdapter();
            this.logRecordTime = (LogRecordTime) adapter.read(in);
            return true;
        }
        else return false;
    }
    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        // Only checks that the member was seen; without this, build would wrap a null time.
        if (logRecordTime == null)
            throw new SLMissingJsonFieldException("logRecordTime field is missing");
    }
    @Override
    public JsonAdapter<LogRecordTimeWrapper> newAdapter() {
        return new LogRecordTimeWrapperAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        return build();
    }
}
