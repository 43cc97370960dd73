package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * One record of a sensor log file: its kind, and its fields as JSON.
 */
public interface LogRecord {

    LogRecordType getType();

    void write(JsonWriter writer) throws JsonWriteException, IOException;
}
