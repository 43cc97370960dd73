/*
 * Collects the three fields while reading and builds a LogFileInfoRecord from them; writing emits
 * the time as a nested object followed by the two strings.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * Reads and writes a nested "logRecordTime" object, the SDK name and the SDK version.
 */
public class LogFileInfoRecordAdapter extends JsonAdapter {
    private LogRecordTime logRecordTime = null;
    private String sdkName = null;
    private String sdkVersion = null;

    public LogFileInfoRecord build() throws SLIndoorLocationException {
        return new LogFileInfoRecord(logRecordTime, sdkName, sdkVersion);
    }

    public void write(JsonWriter out, LogFileInfoRecord value) throws JsonWriteException, IOException {
        // name opens an object field, the time adapter fills it and endObject closes it, giving
        // "logRecordTime":{...}.
        out.name("logRecordTime");
        new LogRecordTimeAdapter().write(out, value.logRecordTime);
        out.endObject();
        // A null name or version is written as a JSON null and read back as null by readString.
        out.write("sdkName", value.sdkName);
        out.write("sdkVersion", value.sdkVersion);
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        // The generic hook casts, so a model of any other class fails with ClassCastException.
        write(writer, (LogFileInfoRecord) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        if ("logRecordTime".equals(name)) {
            // The nested time object is handed whole to a fresh LogRecordTimeAdapter.
            logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(in);
        } else if ("sdkName".equals(name)) {
            sdkName = in.readString();
        } else if ("sdkVersion".equals(name)) {
            sdkVersion = in.readString();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        // Only the time is required; a log without sdkName or sdkVersion still builds, with those
        // fields null.
        if (logRecordTime == null)
            throw new SLMissingJsonFieldException("logRecordTime field is missing");

    }

    @Override
    public JsonAdapter<LogFileInfoRecord> newAdapter() {
        return new LogFileInfoRecordAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        return build();
    }
}
