/*
 * Holds one pressure reading as an immutable log record time, timestamp and pressure value, and
 * converts it to and from JSON. writeJson passes the object to a new
 * PressureMeasurementJsonAdapter, which writes fields into an object the caller has opened.
 * Parsing calls readField per key, then validate, then build, which unboxes both numbers and so
 * fails on any slot left empty.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class PressureMeasurement implements JsonSerializable {
   /**
    * Accepted as null by the constructors and compared null-safely, but validate rejects a parsed
    * object without it.
    */
   protected final LogRecordTime logRecordTime;
   public final double pressure;
   /**
    * Written and read under the JSON key eventTime.
    */
   public final long timestamp;

   public PressureMeasurement(PressureMeasurement cpy) {
      this.logRecordTime = cpy.logRecordTime;
      this.pressure = cpy.pressure;
      this.timestamp = cpy.timestamp;
   }

   public PressureMeasurement(LogRecordTime logRecordTime, long timestamp, double pressure) {
      this.logRecordTime = logRecordTime;
      this.pressure = pressure;
      this.timestamp = timestamp;
   }

   public void writeJson(JsonWriter writer) throws JsonWriteException, IOException {
      (new PressureMeasurement.PressureMeasurementJsonAdapter()).writeMeasurement(writer, this);
   }

   /**
    * Scales the timestamp by 1e-9. Example: 2500000000 gives 2.5.
    */
   public double getTimestampSeconds() {
      return (double)this.timestamp * 1.0E-9D;
   }

   /**
    * Requires the same runtime class, so subclass instances never equal a plain
    * PressureMeasurement.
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
         PressureMeasurement other = (PressureMeasurement)obj;
         if(this.logRecordTime == null) {
            if(other.logRecordTime != null) {
               return false;
            }
         } else if(!this.logRecordTime.equals(other.logRecordTime)) {
            return false;
         }

         // Pressure is compared by raw bits first, so NaN equals NaN and 0.0 differs from -0.0;
         // the timestamp decides only when the pressure bits match.
         return Double.doubleToLongBits(this.pressure) != Double.doubleToLongBits(other.pressure)?false:this.timestamp == other.timestamp;
      }
   }

   /**
    * Combines logRecordTime, pressure and timestamp in that order with factor 31, folding each
    * long by XOR of its halves, matching the fields equals compares.
    */
   @Override
   public int hashCode() {
      int logRecordTimeHash = this.logRecordTime == null?0:this.logRecordTime.hashCode();
      long pressureBits = Double.doubleToLongBits(this.pressure);
      long time = this.timestamp;
      return ((logRecordTimeHash + 31) * 31 + (int)(pressureBits ^ pressureBits >>> 32)) * 31 + (int)(time ^ time >>> 32);
   }

   @Override
   public String toString() {
      return "PressureMeasurement [logRecordTime=" + this.logRecordTime + ", time=" + this.timestamp + ", pressure=" + this.pressure + "]";
   }

   /**
    * Holds values for one parse only; newBuilder returns a fresh instance so earlier reads do not
    * leak into the next object.
    */
   public static class PressureMeasurementJsonAdapter extends JsonTypeAdapter {
      private Long timestampValue = null;
      private Double pressureValue = null;
      private LogRecordTime logRecordTimeValue = null;

      @Override
      public JsonTypeAdapter<PressureMeasurement> newBuilder() {
         return new PressureMeasurement.PressureMeasurementJsonAdapter();
      }

      @Override
      public JsonSerializable toBuilder() throws SLIndoorLocationException {
         return this.build();
      }

      public PressureMeasurement build() throws SLIndoorLocationException {
         // Throws NullPointerException on a missing timestamp or pressure if validate has not run
         // first.
         return new PressureMeasurement(this.logRecordTimeValue, this.timestampValue.longValue(), this.pressureValue.doubleValue());
      }

      /**
       * Writes only fields; the nested logRecordTime object is opened and closed around
       * LogRecordTimeAdapter's output.
       */
      public void writeMeasurement(JsonWriter writer, PressureMeasurement pressureMeasurement) throws JsonWriteException, IOException {
         writer.writeObjectFieldStart("logRecordTime");
         (new LogRecordTimeAdapter()).write(writer, pressureMeasurement.logRecordTime);
         writer.writeEndObject();
         writer.writeNumberField("eventTime", pressureMeasurement.timestamp);
         writer.writeNumberField("pressure", pressureMeasurement.pressure);
      }

      @Override
      public void write(JsonWriter writer, JsonSerializable obj) throws JsonWriteException, IOException {
         this.writeMeasurement(writer, (PressureMeasurement)obj);
      }

      @Override
      public boolean readField(String key, JsonReader reader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
         // A repeated key overwrites the earlier value; any key other than the three handled
         // returns false without reading.
         if("logRecordTime".equals(key)) {
            this.logRecordTimeValue = (LogRecordTime)(new LogRecordTimeAdapter()).read(reader);
         } else if("eventTime".equals(key)) {
            this.timestampValue = reader.getLongValue();
         } else {
            if(!"pressure".equals(key)) {
               return false;
            }

            this.pressureValue = reader.getDoubleValue();
         }

         return true;
      }

      @Override
      public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
         // Reports only the first missing field, checking time, then pressure, then logRecordTime.
         if(this.timestampValue == null) {
            throw new SLMissingJsonFieldException("time field is missing");
         } else if(this.pressureValue == null) {
            throw new SLMissingJsonFieldException("pressure field is missing");
         } else if(this.logRecordTimeValue == null) {
            throw new SLMissingJsonFieldException("logRecordTime field is missing");
         }
      }
   }
}
