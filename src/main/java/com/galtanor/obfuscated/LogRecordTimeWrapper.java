/*
 * Holds a single LogRecordTime so it can be serialized, through LogRecordTimeWrapperAdapter, as a
 * JSON object with one nested logRecordTime member. Equality and hash code are those of the
 * wrapped time, so two wrappers with equal timestamps compare equal.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

public class LogRecordTimeWrapper implements JsonModel {
    protected LogRecordTime logRecordTime;

    public LogRecordTimeWrapper(LogRecordTime logRecordTime) {
      this.logRecordTime = logRecordTime;
    }

    public void write(JsonWriter out) throws JsonWriteException, IOException {
        final LogRecordTimeWrapperAdapter adapter = new LogRecordTimeWrapperAdapter();
        adapter.write(out, this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogRecordTimeWrapper that = (LogRecordTimeWrapper) o;

        return logRecordTime.equals(that.logRecordTime);

    }

    @Override
    public int hashCode() {
        return logRecordTime.hashCode();
    }

    @Override
    public String toString() {
        return "LogRecordTimeWrapper{" +
                "logRecordTime=" + logRecordTime +
                '}';
    }
}
