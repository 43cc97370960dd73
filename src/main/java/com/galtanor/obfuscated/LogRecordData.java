package com.galtanor.obfuscated;

/**
 * Interface to tag all {@link JsonModel}s describing data type records.
 */
public interface LogRecordData extends LogRecord {
}
