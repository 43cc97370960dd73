/*
 * Base for log records that carry a single sensor value. A subclass supplies only the JSON field
 * name of its value, while equality, hashing, text and JSON handling all work on the three shared
 * fields. The nested adapter is filled field by field through read while a JSON object is parsed,
 * and validate then requires all three fields. The adapter receives its value name through its
 * constructor, separately from the record's getValueName, so both must name the same field for
 * written records to read back.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * A one-value sample of a device sensor for the sensor log: when it was received, the sensor's
 * own event time (ns) and the value, written under the field name of its kind.
 */
public abstract class SensorValueRecord implements LogRecord {
    protected final LogRecordTime logRecordTime;
    public final long timestamp;
    public final double value;

    protected SensorValueRecord(LogRecordTime logRecordTime, long timestamp, double value) {
        this.logRecordTime = logRecordTime;
        this.timestamp = timestamp;
        this.value = value;
    }

    /** The JSON field of the value. */
    protected abstract String getValueName();

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Comparing classes keeps records of different subclasses unequal even when all fields
        // match.
        if (obj == null || getClass() != obj.getClass())
            return false;
        SensorValueRecord other = (SensorValueRecord) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the doubleToLongBits used in hashCode.
        return timestamp == other.timestamp && Double.compare(value, other.value) == 0
                && logRecordTime.equals(other.logRecordTime);
    }

    @Override
    public int hashCode() {
        int result = logRecordTime.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XOR of its two halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        long temp = Double.doubleToLongBits(value);
        return 31 * result + (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [logRecordTime=" + logRecordTime + ", eventTime=" + timestamp + ", "
                + getValueName() + "=" + value + "]";
    }

    /**
     * Reads and writes a nested "logRecordTime" object, "eventTime" and the value.
     */
    public abstract static class SensorValueRecordAdapter extends JsonAdapter {
        private final String valueName;
        /**
         * Boxed nulls mark fields not yet read, which validate checks. The adapter keeps this
         * state across read calls, so one instance reads one object.
         */
        protected LogRecordTime logRecordTime = null;
        protected Long timestamp = null;
        protected Double value = null;

        protected SensorValueRecordAdapter(String valueName) {
            this.valueName = valueName;
        }

        @Override
        public void write(JsonWriter out, JsonModel model) throws JsonWriteException, IOException {
            SensorValueRecord record = (SensorValueRecord) model;
            out.name("logRecordTime");
            new LogRecordTimeAdapter().write(out, record.logRecordTime);
            out.endObject();
            // The event time is written under "eventTime", the name read expects, rather than
            // under the Java field name.
            out.write("eventTime", record.timestamp);
            out.write(valueName, record.value);
        }

        @Override
        public boolean read(String name, JsonReader in) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            // Returns false for a name it does not handle, so the caller can deal with or skip
            // that field. A repeated field overwrites the value read earlier.
            if ("logRecordTime".equals(name))
                logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(in);
            else if ("eventTime".equals(name))
                timestamp = in.readLong();
            else if (valueName.equals(name))
                value = in.readDouble();
            else
                return false;
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Fields are checked in this order, and the first missing one is the one reported.
            if (logRecordTime == null)
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            if (timestamp == null)
                throw new SLMissingJsonFieldException("eventTime field is missing");
            if (value == null)
                throw new SLMissingJsonFieldException(valueName + " field is missing");
        }
    }
}
