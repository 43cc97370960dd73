/*
 * Tags magnetometer readings with the IOS_MAGNETOMETER sensor type. The nested adapter forwards
 * readField, validate and writing to a MagnetometerMeasurement.MagnetometerMeasurementAdapter, but
 * build wraps the parsed result in MagnetometerMeasurementData rather than this class, and write
 * casts its argument to that type before handing it to the base adapter.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

public class IosMagnetometerMeasurement extends MagnetometerMeasurement implements HasSensorType {
   /**
    * Set in the static initializer; every instance reports this value.
    */
   public static final LogRecordType SENSOR_TYPE;

   @Override
   public LogRecordType getSensorType() {
      return SENSOR_TYPE;
   }

   protected IosMagnetometerMeasurement() {
      super((MagnetometerMeasurement)null);
   }

   static {
      SENSOR_TYPE = LogRecordType.IOS_MAGNETOMETER;
   }

   public static class IosMagnetometerMeasurementJsonAdapter extends JsonTypeAdapter {
      /**
       * Keeps all parsed field values; newBuilder returns a new adapter with its own base adapter.
       */
      private MagnetometerMeasurement.MagnetometerMeasurementAdapter baseAdapter = new MagnetometerMeasurement.MagnetometerMeasurementAdapter();

      public MagnetometerMeasurementData build() throws SLIndoorLocationException {
         return new MagnetometerMeasurementData(this.baseAdapter.build());
      }

      public void writeMeasurement(JsonWriter jsonWriter, MagnetometerMeasurementData measurement) throws JsonWriteException, IOException {
         this.baseAdapter.write(jsonWriter, measurement);
      }

      @Override
      public JsonTypeAdapter<MagnetometerMeasurementData> newBuilder() {
         return new IosMagnetometerMeasurementJsonAdapter();
      }

      @Override
      public JsonSerializable toBuilder() throws SLIndoorLocationException {
         return this.build();
      }

      /**
       * Throws ClassCastException unless the object is a MagnetometerMeasurementData; the base
       * adapter then casts it again to MagnetometerMeasurement.
       */
      @Override
      public void write(JsonWriter jsonWriter, JsonSerializable obj) throws JsonWriteException, IOException {
         this.writeMeasurement(jsonWriter, (MagnetometerMeasurementData)obj);
      }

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
