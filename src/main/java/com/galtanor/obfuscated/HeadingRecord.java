/*
 * Holds one heading sample with its status and timestamp, reports itself as an ANDROID_HEADING log
 * record, and leaves JSON output to AndroidHeadingRecordAdapter. Two records are equal only when
 * timestamp, heading and status all match.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLHeadingStatus;

import java.io.IOException;

/**
 * A heading reported by the engine (radians) and its status, with its timestamp.
 */
public class HeadingRecord implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_HEADING;
    public final double heading;
    public final SLHeadingStatus status;

    // A common timestamp for this record.
    LogRecordTime logRecordTime;

    public HeadingRecord(LogRecordTime logRecordTime, double heading, SLHeadingStatus status) {
        this.logRecordTime = logRecordTime;
        this.heading = heading;
        this.status = status;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter out) throws JsonWriteException, IOException {
        // A new adapter is made on every call, so no adapter state carries over from one record to
        // the next.
        new AndroidHeadingRecordAdapter().write(out, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        HeadingRecord other = (HeadingRecord) obj;
        // A null timestamp equals only another null timestamp.
        if (logRecordTime == null ? other.logRecordTime != null : !logRecordTime.equals(other.logRecordTime))
            return false;
        // Double.compare is used instead of ==, so a NaN heading equals another NaN and 0.0
        // differs from -0.0. Status is compared by reference.
        return Double.compare(heading, other.heading) == 0 && status == other.status;
    }

    @Override
    public int hashCode() {
        int result = logRecordTime == null ? 0 : logRecordTime.hashCode();
        // Double's hashCode follows the same bit pattern that Double.compare uses here, so records
        // that are equal always hash alike.
        result = 31 * result + Double.valueOf(heading).hashCode();
        return 31 * result + (status == null ? 0 : status.hashCode());
    }

    @Override
    public String toString() {
        return "Heading [heading=" + heading + ", status=" + status + ", logRecordTime=" + logRecordTime + "]";
    }
}
