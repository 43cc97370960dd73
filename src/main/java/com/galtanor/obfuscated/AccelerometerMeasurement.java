/*
 * Holds one immutable three-axis acceleration sample with its log record time and event time, and
 * converts it to and from JSON. Reading goes through the nested adapter. readField is called once
 * per field name and stores each value in a nullable holder, validate rejects any holder still
 * null, and build turns the holders into a measurement. Writing emits the log record time as a
 * nested object, then eventTime, x, y and z as numbers, without opening or closing the enclosing
 * object. equals and hashCode cover all five fields, so equal samples hash alike.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class AccelerometerMeasurement implements Vector3Measurement, JsonSerializable {

    /**
     * The boxed, null-initialised holders let validate tell a field that never appeared apart from
     * one that was read as zero.
     */
    public static class AccelerometerMeasurementAdapter extends JsonTypeAdapter<AccelerometerMeasurement> {

        private LogRecordTime logRecordTime = null;
        private Long eventTime = null;
        private Double accelerationX = null;
        private Double accelerationY = null;
        private Double accelerationZ = null;

        /**
         * Call validate first: build unboxes the holders, so any field still null makes this throw
         * NullPointerException.
         */
        public AccelerometerMeasurement build() throws SLIndoorLocationException {
            return new AccelerometerMeasurement(logRecordTime, eventTime, accelerationX, accelerationY, accelerationZ);
        }

        @Override
        public void write(JsonWriter jsonWriter, AccelerometerMeasurement measurement) throws JsonWriteException, IOException {
            // The field names written here are the ones readField accepts, so output of write can
            // be read back field by field.
            jsonWriter.writeObjectFieldStart("logRecordTime");
            (new LogRecordTimeAdapter()).write(jsonWriter, measurement.logRecordTime);
            jsonWriter.writeEndObject();
            jsonWriter.writeNumberField("eventTime", measurement.eventTime);
            jsonWriter.writeNumberField("x", measurement.accelerationX);
            jsonWriter.writeNumberField("y", measurement.accelerationY);
            jsonWriter.writeNumberField("z", measurement.accelerationZ);
        }

        @Override
        public boolean readField(String name, JsonReader jsonReader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
            if ("logRecordTime".equals(name)) {
                this.logRecordTime = (LogRecordTime) (new LogRecordTimeAdapter()).read(jsonReader);
            } else if ("eventTime".equals(name)) {
                this.eventTime = jsonReader.getLongValue();
            } else if ("x".equals(name)) {
                this.accelerationX = jsonReader.getDoubleValue();
            } else if ("y".equals(name)) {
                this.accelerationY = jsonReader.getDoubleValue();
            } else {
                // Checked last so that any name other than the five known ones falls through to
                // false.
                if (!"z".equals(name)) {
                    return false;
                }
                this.accelerationZ = jsonReader.getDoubleValue();
            }
            return true;
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {

            if (logRecordTime == null) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            }
            if (eventTime == null) {
                throw new SLMissingJsonFieldException("time field is missing");
            }
            if (accelerationX == null) {
                throw new SLMissingJsonFieldException("x field is missing");
            }
            if (accelerationY == null) {
                throw new SLMissingJsonFieldException("y field is missing");
            }
            if (accelerationZ == null) {
                throw new SLMissingJsonFieldException("z field is missing");
            }
        }

        @Override
        public JsonTypeAdapter<AccelerometerMeasurement> newBuilder() {
            return new AccelerometerMeasurementAdapter();
        }

        @Override
        public JsonSerializable toBuilder() throws SLIndoorLocationException {
            return build();
        }
    }

    protected final LogRecordTime logRecordTime;
    public final long eventTime;
    public final double accelerationX;
    public final double accelerationY;
    public final double accelerationZ;

    /**
     * Copies field by field; the LogRecordTime object is shared with orig, not duplicated.
     */
    public AccelerometerMeasurement(AccelerometerMeasurement orig) {
        this.logRecordTime = orig.logRecordTime;
        this.accelerationX = orig.accelerationX;
        this.accelerationY = orig.accelerationY;
        this.accelerationZ = orig.accelerationZ;
        this.eventTime = orig.eventTime;
    }

    public AccelerometerMeasurement(LogRecordTime logRecordTime, long eventTime, double accelerationX, double accelerationY, double accelerationZ) {
        this.logRecordTime = logRecordTime;
        this.accelerationX = accelerationX;
        this.accelerationY = accelerationY;
        this.accelerationZ = accelerationZ;
        this.eventTime = eventTime;
    }

    /**
     * Delegates to a fresh adapter; writing uses none of the adapter's reading state.
     */
    public void write(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        (new AccelerometerMeasurement.AccelerometerMeasurementAdapter()).write(jsonWriter, this);
    }

    @Override
    public double getAccelerationX() {
        return accelerationX;
    }

    @Override
    public double getAccelerationY() {
        return accelerationY;
    }

    @Override
    public double getAccelerationZ() {
        return accelerationZ;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        AccelerometerMeasurement other = (AccelerometerMeasurement) obj;

        if (this.logRecordTime == null) {
            if (other.logRecordTime != null)
                return false;
        }
        else {
            if (!this.logRecordTime.equals(other.logRecordTime)) {
                return false;
            }
        }

        if (this.eventTime != other.eventTime)
            return false;

        if (Double.doubleToLongBits(this.accelerationX) != Double.doubleToLongBits(other.accelerationX))
            return false;

        if (Double.doubleToLongBits(this.accelerationY) != Double.doubleToLongBits(other.accelerationY))
            return false;

        if (Double.doubleToLongBits(this.accelerationZ) != Double.doubleToLongBits(other.accelerationZ))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 1;

        hash = prime * hash + ((this.logRecordTime == null) ? 0 : this.logRecordTime.hashCode());

        hash = prime * hash + (int) (this.eventTime ^ (this.eventTime >>> 32));

        long temp;
        temp = Double.doubleToLongBits(this.accelerationX);
        hash = prime * hash + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(this.accelerationY);
        hash = prime * hash + (int) (temp ^ (temp >>> 32));

        temp = Double.doubleToLongBits(this.accelerationZ);
        hash = prime * hash + (int) (temp ^ (temp >>> 32));
        return hash;
    }

    @Override
    public String toString() {
        // The label time stands for the eventTime field.
        return "AccelerometerMeasurement [logRecordTime=" + this.logRecordTime + ", time=" + this.eventTime + ", x=" + this.accelerationX + ", y=" + this.accelerationY + ", z=" + this.accelerationZ
                + "]";
    }

}
