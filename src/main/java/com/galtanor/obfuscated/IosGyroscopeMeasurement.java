/*
 * Marks a gyroscope reading with the IOS_GYROSCOPE sensor type, copying a GyroMeasurement's fields
 * unchanged. Its adapter delegates parsing, validation and writing to a GyroMeasurementJsonAdapter
 * and wraps the built result, so the JSON keys are logRecordTime, eventTime, x, y and z, with no
 * sensor type field.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

public class IosGyroscopeMeasurement extends GyroMeasurement implements HasSensorType {
   public static final LogRecordType SENSOR_TYPE;

   public IosGyroscopeMeasurement(GyroMeasurement base) {
      super(base);
   }

   @Override
   public LogRecordType getSensorType() {
      return SENSOR_TYPE;
   }

   static {
      SENSOR_TYPE = LogRecordType.IOS_GYROSCOPE;
   }

   public static class IosGyroscopeMeasurementJsonAdapter extends JsonTypeAdapter {
      /**
       * Holds every parsed value; build throws NullPointerException if validate has not passed,
       * since the base build unboxes each number.
       */
      private GyroMeasurement.GyroMeasurementJsonAdapter baseAdapter = new GyroMeasurement.GyroMeasurementJsonAdapter();

      public IosGyroscopeMeasurement build() throws SLIndoorLocationException {
         return new IosGyroscopeMeasurement(this.baseAdapter.build());
      }

      public void writeMeasurement(JsonWriter jsonWriter, IosGyroscopeMeasurement measurement) throws JsonWriteException, IOException {
         // Calls writeMeasurement directly, which writes only fields into an object the caller has
         // already opened.
         this.baseAdapter.writeMeasurement(jsonWriter, measurement);
      }

      @Override
      public JsonTypeAdapter<IosGyroscopeMeasurement> newBuilder() {
         return new IosGyroscopeMeasurementJsonAdapter();
      }

      @Override
      public JsonSerializable toBuilder() throws SLIndoorLocationException {
         return this.build();
      }

      @Override
      public void write(JsonWriter jsonWriter, JsonSerializable obj) throws JsonWriteException, IOException {
         this.writeMeasurement(jsonWriter, (IosGyroscopeMeasurement)obj);
      }

      /**
       * Returns the base adapter's answer, so unknown keys give false.
       */
      @Override
      public boolean readField(String name, JsonReader jsonReader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
         return this.baseAdapter.readField(name, jsonReader);
      }

      @Override
      public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
         this.baseAdapter.validate();
      }
   }
}
