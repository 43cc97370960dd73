package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLHeadingStatus;

import java.io.IOException;

/**
 * A heading the SDK reported (degrees) and its status, with its timestamp.
 */
public class HeadingRecord implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_HEADING;
    public final double heading;
    public final SLHeadingStatus headingStatus;

    LogRecordTime logRecordTime;

    public HeadingRecord(LogRecordTime logRecordTime, double heading, SLHeadingStatus headingStatus) {
        this.logRecordTime = logRecordTime;
        this.heading = heading;
        this.headingStatus = headingStatus;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter out) throws JsonWriteException, IOException {
        new AndroidHeadingRecordAdapter().write(out, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        HeadingRecord other = (HeadingRecord) obj;
        return Double.compare(heading, other.heading) == 0 && headingStatus == other.headingStatus
                && (logRecordTime == null ? other.logRecordTime == null : logRecordTime.equals(other.logRecordTime));
    }

    @Override
    public int hashCode() {
        int result = logRecordTime == null ? 0 : logRecordTime.hashCode();
        long temp = Double.doubleToLongBits(heading);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return 31 * result + (headingStatus == null ? 0 : headingStatus.hashCode());
    }

    @Override
    public String toString() {
        return "HeadingRecord [heading=" + heading + ", headingStatus=" + headingStatus + ", logRecordTime="
                + logRecordTime + "]";
    }
}
