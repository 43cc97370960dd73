/*
 * Marks a gyroscope bias reading with the IOS_GYROSCOPE_BIAS sensor type while keeping the
 * GyroBias data through its copy constructor. The nested adapter forwards every read, validate and
 * write call to a GyroBias.GyroBiasCodec and wraps the built GyroBias in this subclass, so the
 * JSON shape is that of the base codec.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.io.IOException;

public class IosGyroscopeBiasMeasurement extends GyroBias implements HasSensorType {
   /**
    * Set once in the static initializer and returned for every instance.
    */
   public static final LogRecordType SENSOR_TYPE;

   public IosGyroscopeBiasMeasurement(GyroBias bias) {
      super(bias);
   }

   @Override
   public LogRecordType getSensorType() {
      return SENSOR_TYPE;
   }

   /**
    * Overridden so that serialization of this subclass goes through its own adapter, which in turn
    * calls the base codec's write.
    */
   @Override
   public void writeJson(JsonWriter writer) throws JsonWriteException, IOException {
      (new IosGyroscopeBiasMeasurement.IosGyroscopeBiasMeasurementJsonAdapter()).writeMeasurement(writer, this);
   }

   static {
      SENSOR_TYPE = LogRecordType.IOS_GYROSCOPE_BIAS;
   }

   public static class IosGyroscopeBiasMeasurementJsonAdapter extends JsonTypeAdapter {
      /**
       * Holds all parsed state; a fresh adapter from newBuilder starts with a fresh codec.
       */
      private GyroBias.GyroBiasCodec baseAdapter = new GyroBias.GyroBiasCodec();

      public IosGyroscopeBiasMeasurement build() throws SLIndoorLocationException {
         // Wraps the codec's result through the copy constructor, so the fields come from what the
         // codec parsed.
         return new IosGyroscopeBiasMeasurement(this.baseAdapter.build());
      }

      public void writeMeasurement(JsonWriter jsonWriter, IosGyroscopeBiasMeasurement measurement) throws JsonWriteException, IOException {
         this.baseAdapter.write(jsonWriter, measurement);
      }

      @Override
      public JsonTypeAdapter<IosGyroscopeBiasMeasurement> newBuilder() {
         return new IosGyroscopeBiasMeasurementJsonAdapter();
      }

      @Override
      public JsonSerializable toBuilder() throws SLIndoorLocationException {
         return this.build();
      }

      @Override
      public void write(JsonWriter jsonWriter, JsonSerializable obj) throws JsonWriteException, IOException {
         this.writeMeasurement(jsonWriter, (IosGyroscopeBiasMeasurement)obj);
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
