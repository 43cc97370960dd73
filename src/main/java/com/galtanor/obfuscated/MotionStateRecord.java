/*
 * Represents a motion-state log record tagged as ANDROID_MOTION_STATE: an SLMotionType value plus
 * the LogRecordTime at which it was received. Serialization goes through MotionStateRecordAdapter,
 * which reads the package-private logRecordTime directly.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLMotionType;

import java.io.IOException;

public class MotionStateRecord implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_MOTION_STATE;
    public final SLMotionType motionState;

    // A common timestamp for this record.
    LogRecordTime logRecordTime;
    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    public MotionStateRecord(LogRecordTime logRecordTime, SLMotionType motionState) {
        this.motionState = motionState;
        this.logRecordTime = logRecordTime;
    }

    @Override
    public void write(JsonWriter out) throws JsonWriteException, IOException {
        final MotionStateRecordAdapter adapter = new MotionStateRecordAdapter();
        adapter.write(out, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MotionStateRecord other = (MotionStateRecord) obj;
        if (logRecordTime == null) {
            if (other.logRecordTime != null)
                return false;
        } else if (!logRecordTime.equals(other.logRecordTime))
            return false;
        // The motion state is compared by identity, which works for enum constants and also makes
        // two nulls equal.
        return motionState == other.motionState;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null fields contribute 0, which keeps the hash consistent with equals treating two nulls
        // as equal.
        result = prime * result + ((logRecordTime == null) ? 0 : logRecordTime.hashCode());
        result = prime * result + ((motionState == null) ? 0 : motionState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MotionState [motionState=" + motionState + ", logRecordTime=" + logRecordTime + "]";
    }
}
