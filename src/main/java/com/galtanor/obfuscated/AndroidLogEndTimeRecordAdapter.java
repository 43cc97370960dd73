/*
 * Reads the end marker through a LogRecordTimeWrapperAdapter, which holds the time until build.
 * build then wraps the resulting LogRecordTimeWrapper in the end-time record. The delegate keeps
 * the read state, so one adapter instance serves one record and newAdapter returns a fresh one.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

/**
 * Delegates all reading, writing and validation to the wrapper adapter, then rewraps the result
 * with the end-time type.
 */
public class AndroidLogEndTimeRecordAdapter extends JsonAdapter {
    JsonAdapter<LogRecordTimeWrapper> delegate = new LogRecordTimeWrapperAdapter();

    public AndroidLogEndTimeRecord build() throws SLIndoorLocationException {
        // Depends on buildRecord returning a LogRecordTimeWrapper; the cast is implicit in the
        // generic delegate.
        return new AndroidLogEndTimeRecord(delegate.buildRecord());
    }

    public void write(JsonWriter out, AndroidLogEndTimeRecord value) throws JsonWriteException, IOException {
        // Writes only the nested time; the type tag is written by LogRecordWrapperAdapter.
        delegate.write(out, value);
    }

    @Override
    public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
        write(writer, (AndroidLogEndTimeRecord) model);
    }

    @Override
    public boolean read(String name, JsonReader in) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
        // The delegate's answer is passed back as is, including false for names it does not know.
        return delegate.read(name, in);
    }

    @Override
    public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
        // A missing time is reported by the delegate's own check.
        delegate.validate();
    }

    @Override
    public JsonAdapter<AndroidLogEndTimeRecord> newAdapter() {
        return new AndroidLogEndTimeRecordAdapter();
    }

    @Override
    public JsonModel buildRecord() throws SLIndoorLocationException {
        return build();
    }
}
