/*
 * A record with no content. It always reports the UNKNOWN type and writes nothing. Every instance
 * equals every other, and the hash comes from the class alone.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * Stands in a read log for a record whose type is not read on this platform; it has no content.
 */
public class UnknownLogRecord implements LogRecord {

    @Override
    public LogRecordType getType() {
        return LogRecordType.UNKNOWN;
    }

    @Override
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UnknownLogRecord;
    }

    @Override
    public int hashCode() {
        return UnknownLogRecord.class.hashCode();
    }
}
