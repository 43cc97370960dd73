/*
 * Names the SDK that wrote the log. Writing is handed to LogFileInfoRecordAdapter, and equality
 * covers the time and both strings.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * What wrote a log: the name and version of the SDK.
 */
public class LogFileInfoRecord implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.LOG_FILE_INFO;
    public final String sdkName;
    public final String sdkVersion;

    /**
     * Package-private and not final, unlike the two strings; the adapter reads it directly when
     * writing.
     */
    LogRecordTime logRecordTime;

    public LogFileInfoRecord(LogRecordTime logRecordTime, String sdkName, String sdkVersion) {
        this.logRecordTime = logRecordTime;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter out) throws JsonWriteException, IOException {
        new LogFileInfoRecordAdapter().write(out, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Classes must match exactly, so a subclass instance never equals a base instance; fields
        // are compared null-safely by Objects.equals.
        if (obj == null || getClass() != obj.getClass())
            return false;
        LogFileInfoRecord other = (LogFileInfoRecord) obj;
        return java.util.Objects.equals(logRecordTime, other.logRecordTime) && java.util.Objects.equals(sdkName, other.sdkName) && java.util.Objects.equals(sdkVersion, other.sdkVersion);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(logRecordTime, sdkName, sdkVersion);
    }
}
