/*
 * Marks where a sensor log ends: it carries only the time of the given wrapper, tagged with the
 * end-time type.
 */
package com.galtanor.obfuscated;

/**
 * Log end marker: a time-only record tagged ANDROID_LOG_END_TIME.
 */
public class AndroidLogEndTimeRecord extends LogRecordTimeWrapper implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_LOG_END_TIME;

    public AndroidLogEndTimeRecord(LogRecordTimeWrapper logRecordTime) {
        // Keeps the wrapper's time object, not the wrapper itself.
        super(logRecordTime.logRecordTime);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }
}
