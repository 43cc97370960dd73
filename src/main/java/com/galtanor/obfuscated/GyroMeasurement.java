/*
 * Holds one gyroscope reading as an immutable log record time, timestamp and x, y, z values, and
 * converts it to and from JSON. writeJson hands the object to a fresh GyroMeasurementJsonAdapter,
 * which writes fields only. For reading, readField fills the adapter's nullable slots key by key,
 * and validate must pass before build or toBuilder, because build unboxes each numeric slot.
 * equals and hashCode cover every field and require an exact class match.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class GyroMeasurement implements Vector3Measurement, JsonSerializable {
   /**
    * The constructors accept null and equals compares it null-safely, but validate rejects a
    * missing value when reading JSON.
    */
   protected final LogRecordTime logRecordTime;
   /**
    * Written and read under the JSON key eventTime, not timestamp.
    */
   public final long timestamp;
   public final double x;
   public final double y;
   public final double z;

   public GyroMeasurement(GyroMeasurement other) {
      this.logRecordTime = other.logRecordTime;
      this.timestamp = other.timestamp;
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
   }

   // Copies the measurement with the given offset subtracted from each axis; a null offset counts as zero.
   public GyroMeasurement(GyroMeasurement other, Vector3 offset) {
      Vector3 appliedOffset;
      if (offset == null) {
         appliedOffset = new Vector3(0.0, 0.0, 0.0);
      } else {
         appliedOffset = offset;
      }

      this.logRecordTime = other.logRecordTime;
      this.timestamp = other.timestamp;
      // Example: x of 1.5 with an offset x of 0.25 gives 1.25; y and z are shifted the same way.
      this.x = other.x - appliedOffset.getX();
      this.y = other.y - appliedOffset.getY();
      this.z = other.z - appliedOffset.getZ();
   }

   public GyroMeasurement(LogRecordTime logRecordTime, long timestamp, double x, double y, double z) {
      this.logRecordTime = logRecordTime;
      this.timestamp = timestamp;
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Writes fields only, with no enclosing braces, so the caller must already have opened an
    * object.
    */
   public void writeJson(JsonWriter writer) throws JsonWriteException, IOException {
      (new GyroMeasurement.GyroMeasurementJsonAdapter()).writeMeasurement(writer, this);
   }

   @Override
   public double getX() {
      return this.x;
   }

   @Override
   public double getY() {
      return this.y;
   }

   @Override
   public double getZ() {
      return this.z;
   }

   /**
    * Uses getClass rather than instanceof, so an IosGyroscopeMeasurement never equals a
    * GyroMeasurement with the same values.
    */
   @Override
   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj == null) {
         return false;
      } else if(this.getClass() != obj.getClass()) {
         return false;
      } else {
         GyroMeasurement other = (GyroMeasurement)obj;
         if(this.logRecordTime == null) {
            if(other.logRecordTime != null) {
               return false;
            }
         } else if(!this.logRecordTime.equals(other.logRecordTime)) {
            return false;
         }

         if(this.timestamp != other.timestamp) {
            return false;
         } else if(Double.doubleToLongBits(this.x) != Double.doubleToLongBits(other.x)) {
            return false;
         } else if(Double.doubleToLongBits(this.y) != Double.doubleToLongBits(other.y)) {
            return false;
         } else if(Double.doubleToLongBits(this.z) != Double.doubleToLongBits(other.z)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Folds logRecordTime, timestamp, x, y and z in that order with factor 31, each long reduced by
    * XOR of its high and low halves, so equal objects hash equally.
    */
   @Override
   public int hashCode() {
      int logRecordTimeHash = this.logRecordTime == null?0:this.logRecordTime.hashCode();
      int result = (logRecordTimeHash + 31) * 31;
      long time = this.timestamp;
      long xBits = Double.doubleToLongBits(this.x);
      long yBits = Double.doubleToLongBits(this.y);
      long zBits = Double.doubleToLongBits(this.z);
      return (((result + (int)(time ^ time >>> 32)) * 31 + (int)(xBits ^ xBits >>> 32)) * 31 + (int)(yBits ^ yBits >>> 32)) * 31 + (int)(zBits ^ zBits >>> 32);
   }

   @Override
   public String toString() {
      return "GyroMeasurement [logRecordTime=" + this.logRecordTime + ", time=" + this.timestamp + ", x=" + this.x + ", y=" + this.y + ", z=" + this.z + "]";
   }

   /**
    * Collects field values during one parse; values from earlier reads stay, so newBuilder hands
    * out a fresh, empty adapter for each object.
    */
   public static class GyroMeasurementJsonAdapter extends JsonTypeAdapter {
      private Long timestampValue = null;
      private Double xValue = null;
      private Double yValue = null;
      private Double zValue = null;
      private LogRecordTime logRecordTimeValue = null;

      @Override
      public JsonTypeAdapter<GyroMeasurement> newBuilder() {
         return new GyroMeasurement.GyroMeasurementJsonAdapter();
      }

      @Override
      public JsonSerializable toBuilder() throws SLIndoorLocationException {
         return this.build();
      }

      public GyroMeasurement build() throws SLIndoorLocationException {
         // Throws NullPointerException on a missing numeric field if validate has not passed
         // first.
         return new GyroMeasurement(this.logRecordTimeValue, this.timestampValue.longValue(), this.xValue.doubleValue(), this.yValue.doubleValue(), this.zValue.doubleValue());
      }

      public void writeMeasurement(JsonWriter writer, GyroMeasurement gyroMeasurement) throws JsonWriteException, IOException {
         // The nested object opened here is closed after LogRecordTimeAdapter writes its fields
         // inside it.
         writer.writeObjectFieldStart("logRecordTime");
         (new LogRecordTimeAdapter()).write(writer, gyroMeasurement.logRecordTime);
         writer.writeEndObject();
         writer.writeNumberField("eventTime", gyroMeasurement.timestamp);
         writer.writeNumberField("x", gyroMeasurement.x);
         writer.writeNumberField("y", gyroMeasurement.y);
         writer.writeNumberField("z", gyroMeasurement.z);
      }

      @Override
      public void write(JsonWriter writer, JsonSerializable obj) throws JsonWriteException, IOException {
         this.writeMeasurement(writer, (GyroMeasurement)obj);
      }

      @Override
      public boolean readField(String key, JsonReader reader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
         // A repeated key overwrites the earlier value; any other key returns false without
         // reading from the reader.
         if("logRecordTime".equals(key)) {
            this.logRecordTimeValue = (LogRecordTime)(new LogRecordTimeAdapter()).read(reader);
         } else if("eventTime".equals(key)) {
            this.timestampValue = reader.getLongValue();
         } else if("x".equals(key)) {
            this.xValue = reader.getDoubleValue();
         } else if("y".equals(key)) {
            this.yValue = reader.getDoubleValue();
         } else {
            if(!"z".equals(key)) {
               return false;
            }

            this.zValue = reader.getDoubleValue();
         }

         return true;
      }

      @Override
      public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
         // Checks in a fixed order and reports only the first missing field; the timestamp is
         // reported as time although its key is eventTime.
         if(this.timestampValue == null) {
            throw new SLMissingJsonFieldException("time field is missing");
         } else if(this.xValue == null) {
            throw new SLMissingJsonFieldException("x field is missing");
         } else if(this.yValue == null) {
            throw new SLMissingJsonFieldException("y field is missing");
         } else if(this.zValue == null) {
            throw new SLMissingJsonFieldException("z field is missing");
         } else if(this.logRecordTimeValue == null) {
            throw new SLMissingJsonFieldException("logRecordTime field is missing");
         }
      }
   }
}
