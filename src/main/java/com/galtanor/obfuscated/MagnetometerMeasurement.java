/*
 * Holds one magnetometer reading as an immutable log record time, timestamp and x, y, z values,
 * and maps it to and from JSON. writeJson passes the object to a new
 * MagnetometerMeasurementAdapter, which emits fields into an already open object. Parsing calls
 * readField for each key to fill nullable slots, then validate, then build, which unboxes every
 * number and so needs validate to have passed. equals and hashCode use all five fields and an
 * exact class match.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class MagnetometerMeasurement implements Vector3Measurement, JsonSerializable {
   /**
    * May be null through the constructors and is compared null-safely, yet validate rejects a
    * parsed object without it.
    */
   protected final LogRecordTime logRecordTime;
   public final double x;
   public final double y;
   public final double z;
   /**
    * Serialized under the key eventTime, which readField maps back to this field.
    */
   public final long timestamp;

   public MagnetometerMeasurement(MagnetometerMeasurement other) {
      this.logRecordTime = other.logRecordTime;
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
      this.timestamp = other.timestamp;
   }

   /**
    * The parameter order puts timestamp before x, y and z, unlike the field declarations.
    */
   public MagnetometerMeasurement(LogRecordTime logRecordTime, long timestamp, double x, double y, double z) {
      this.logRecordTime = logRecordTime;
      this.x = x;
      this.y = y;
      this.z = z;
      this.timestamp = timestamp;
   }

   /**
    * Emits fields without enclosing braces, so the caller must open and close the surrounding
    * object.
    */
   public void writeJson(JsonWriter writer) throws JsonWriteException, IOException {
      (new MagnetometerMeasurement.MagnetometerMeasurementAdapter()).writeMeasurement(writer, this);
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
    * Requires the same runtime class, so a subclass instance never equals a plain
    * MagnetometerMeasurement holding the same values.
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
         MagnetometerMeasurement other = (MagnetometerMeasurement)obj;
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
    * Combines logRecordTime, timestamp, x, y and z in that order with factor 31, folding each long
    * by XOR of its two halves, so objects that are equal get equal hashes.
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
      return "MagnetometerMeasurement [logRecordTime=" + this.logRecordTime + ", time=" + this.timestamp + ", x=" + this.x + ", y=" + this.y + ", z=" + this.z + "]";
   }

   /**
    * Accumulates values for a single parse; a reused instance keeps earlier values, so newBuilder
    * returns a fresh, empty one.
    */
   public static class MagnetometerMeasurementAdapter extends JsonTypeAdapter {
      private Long timestampValue = null;
      private Double xValue = null;
      private Double yValue = null;
      private Double zValue = null;
      private LogRecordTime logRecordTimeValue = null;

      @Override
      public JsonTypeAdapter<MagnetometerMeasurement> newBuilder() {
         return new MagnetometerMeasurement.MagnetometerMeasurementAdapter();
      }

      @Override
      public JsonSerializable toBuilder() throws SLIndoorLocationException {
         return this.build();
      }

      public MagnetometerMeasurement build() throws SLIndoorLocationException {
         // Unboxing a slot that was never read throws NullPointerException, which validate
         // prevents by failing earlier with a clearer message.
         return new MagnetometerMeasurement(this.logRecordTimeValue, this.timestampValue.longValue(), this.xValue.doubleValue(), this.yValue.doubleValue(), this.zValue.doubleValue());
      }

      public void writeMeasurement(JsonWriter writer, MagnetometerMeasurement magnetometerMeasurement) throws JsonWriteException, IOException {
         // The nested logRecordTime object is started here and ended after LogRecordTimeAdapter
         // has written its contents.
         writer.writeObjectFieldStart("logRecordTime");
         (new LogRecordTimeAdapter()).write(writer, magnetometerMeasurement.logRecordTime);
         writer.writeEndObject();
         writer.writeNumberField("eventTime", magnetometerMeasurement.timestamp);
         writer.writeNumberField("x", magnetometerMeasurement.x);
         writer.writeNumberField("y", magnetometerMeasurement.y);
         writer.writeNumberField("z", magnetometerMeasurement.z);
      }

      @Override
      public void write(JsonWriter writer, JsonSerializable obj) throws JsonWriteException, IOException {
         this.writeMeasurement(writer, (MagnetometerMeasurement)obj);
      }

      @Override
      public boolean readField(String key, JsonReader reader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
         // A later duplicate key replaces the earlier value; unrecognized keys return false and
         // leave the reader where it was.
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
         // Stops at the first missing field in the order time, x, y, z, logRecordTime; the
         // timestamp is named time in the message though its key is eventTime.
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
