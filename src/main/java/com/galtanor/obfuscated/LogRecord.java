/*
 * Each log record reports its LogRecordType and writes its own fields through a JsonWriter.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * One record of a sensor log file: its kind, and its fields as JSON (through its JsonAdapter).
 */
public interface LogRecord extends JsonModel {

    LogRecordType getType();

    void write(JsonWriter writer) throws JsonWriteException, IOException;
}
