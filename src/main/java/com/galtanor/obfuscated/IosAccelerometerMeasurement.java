/*
 * Marks an accelerometer reading with the IOS_ACCELEROMETER sensor type, copying an
 * AccelerometerMeasurement through its copy constructor. The nested adapter keeps one
 * AccelerometerMeasurementAdapter, forwards readField and validate to it while parsing, and wraps
 * its built result in this subclass. Writing forwards to that adapter's write, so nothing here
 * adds a sensor type to the output.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

public class IosAccelerometerMeasurement extends AccelerometerMeasurement implements HasSensorType {
   /**
    * Assigned once in the static initializer and shared by all instances.
    */
   public static final LogRecordType SENSOR_TYPE;

   public IosAccelerometerMeasurement(AccelerometerMeasurement acc) {
      super(acc);
   }

   @Override
   public LogRecordType getSensorType() {
      return SENSOR_TYPE;
   }

   static {
      SENSOR_TYPE = LogRecordType.IOS_ACCELEROMETER;
   }

   public static class IosAccelerometerMeasurementJsonAdapter extends JsonTypeAdapter {
      /**
       * Holds all parse state, so each newBuilder call gives a separate adapter with its own base
       * adapter.
       */
      private AccelerometerMeasurement.AccelerometerMeasurementAdapter baseAdapter = new AccelerometerMeasurement.AccelerometerMeasurementAdapter();

      public IosAccelerometerMeasurement build() throws SLIndoorLocationException {
         return new IosAccelerometerMeasurement(this.baseAdapter.build());
      }

      public void writeMeasurement(JsonWriter jsonWriter, IosAccelerometerMeasurement measurement) throws JsonWriteException, IOException {
         this.baseAdapter.write(jsonWriter, measurement);
      }

      @Override
      public JsonTypeAdapter<IosAccelerometerMeasurement> newBuilder() {
         return new IosAccelerometerMeasurementJsonAdapter();
      }

      @Override
      public JsonSerializable toBuilder() throws SLIndoorLocationException {
         return this.build();
      }

      /**
       * The cast throws ClassCastException for any object that is not an
       * IosAccelerometerMeasurement.
       */
      @Override
      public void write(JsonWriter jsonWriter, JsonSerializable obj) throws JsonWriteException, IOException {
         this.writeMeasurement(jsonWriter, (IosAccelerometerMeasurement)obj);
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
