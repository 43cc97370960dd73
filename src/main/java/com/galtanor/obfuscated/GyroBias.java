/*
 * Holds a three-axis gyroscope bias together with the record time of its estimate, and converts it
 * to and from JSON. GyroBiasCodec carries the parse state: readField stores each recognised field,
 * validate checks that all four arrived, and build creates the bias. writeJson and Serializer each
 * use a fresh codec per call, so no state is shared between conversions.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * A gyroscope bias (rad/s per axis) and when it was estimated; subtracted from gyroscope samples
 * when the settings turn it on.
 */
public class GyroBias extends Vector3 implements JsonSerializable {
    protected final LogRecordTime logRecordTime;

    public GyroBias(LogRecordTime logRecordTime, double x, double y, double z) {
        super(x, y, z);
        this.logRecordTime = logRecordTime;
    }

    public GyroBias(GyroBias other) {
        // The time object is shared with the source, not copied.
        this(other.logRecordTime, other.x, other.y, other.z);
    }

    public LogRecordTime getLogRecordTime() {
        return logRecordTime;
    }

    /**
     * Writes the fields into the object the caller has opened.
     */
    public void writeJson(JsonWriter writer) throws JsonWriteException, IOException {
        new GyroBiasCodec().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the axes through Vector3 first; the times must then match too, and two null
        // times count as equal.
        if (!super.equals(obj)) {
            return false;
        }
        GyroBias other = (GyroBias) obj;
        return logRecordTime != null ? logRecordTime.equals(other.logRecordTime) : other.logRecordTime == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal biases hash alike.
        return 31 * super.hashCode() + (logRecordTime != null ? logRecordTime.hashCode() : 0);
    }

    /**
     * Reads and writes the fields logRecordTime, x, y and z; all are required.
     */
    public static class GyroBiasCodec extends JsonTypeAdapter<GyroBias> {
        /**
         * Null means the field has not been read yet; validate relies on this.
         */
        private LogRecordTime logRecordTime = null;
        private Double x = null;
        private Double y = null;
        private Double z = null;

        @Override
        public GyroBias build() throws SLIndoorLocationException {
            // Unboxing x, y and z throws NullPointerException if any is still null, so validate
            // must have passed before this call.
            return new GyroBias(logRecordTime, x, y, z);
        }

        @Override
        public void write(JsonWriter writer, GyroBias bias) throws JsonWriteException, IOException {
            // The time goes out as a nested object under logRecordTime, followed by the three axes
            // as numbers.
            writer.writeObjectFieldStart("logRecordTime");
            new LogRecordTimeAdapter().write(writer, bias.logRecordTime);
            writer.writeEndObject();
            writer.writeNumberField("x", bias.x);
            writer.writeNumberField("y", bias.y);
            writer.writeNumberField("z", bias.z);
        }

        @Override
        public boolean readField(String name, JsonReader reader) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(reader);
            } else if ("x".equals(name)) {
                x = reader.getDoubleValue();
            } else if ("y".equals(name)) {
                y = reader.getDoubleValue();
            } else if ("z".equals(name)) {
                z = reader.getDoubleValue();
            } else {
                // False tells the caller that the name is not one of the four fields.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
            // Only the first missing field is reported: with y and z both absent, the message
            // names y.
            if (logRecordTime == null) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            }
            if (x == null) {
                throw new SLMissingJsonFieldException("x field is missing");
            }
            if (y == null) {
                throw new SLMissingJsonFieldException("y field is missing");
            }
            if (z == null) {
                throw new SLMissingJsonFieldException("z field is missing");
            }
        }

        @Override
        public JsonTypeAdapter<GyroBias> newBuilder() {
            // A new codec starts with every field null, so values from an earlier read never carry
            // into the next.
            return new GyroBiasCodec();
        }
    }

    /**
     * The settings' reader and writer of a bias object: the fields go into, and come from, the
     * object the caller has opened (the writer) or the reader is on (the reader).
     */
    public static class Serializer {

        public void write(JsonWriter writer, GyroBias bias) throws JsonWriteException, IOException {
            new GyroBiasCodec().write(writer, bias);
        }

        public Object read(JsonReader reader) throws IOException, SLIndoorLocationException,
                SLIncompatibleVersionException {
            return new GyroBiasCodec().read(reader);
        }
    }
}
