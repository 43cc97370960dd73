/*
 * Tags a LogRecordTimeWrapper's timestamp as an ANDROID_LOG_START_TIME log record, reusing the
 * wrapper's JSON form.
 */
package com.galtanor.obfuscated;

public class LogStartTimeRecord extends LogRecordTimeWrapper implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_LOG_START_TIME;

    public LogStartTimeRecord(LogRecordTimeWrapper logRecordTime) {
        // Shares the wrapper's LogRecordTime instance rather than making a copy.
        super(logRecordTime.logRecordTime);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }
}
