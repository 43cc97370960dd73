/*
 * Represents one generic BLE advertisement seen on Android, made of a device identifier, an RSSI
 * and a frequency and stamped with a log record time, and converts it to and from JSON. Instances
 * come from the constructor, from the adapter after validate, or from fromScanResult, which pulls
 * the identifier out of advertisement data. The constructor prefers the identifier's alternate
 * form when one exists, so the stored identifier may differ from the one passed in. write emits
 * the fields bare, while writeBody goes through the adapter's writeObject, which is the form
 * AndroidBleScan uses for array elements.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class AndroidGenericBleMeasurement implements ScanEventSource, LogRecord, JsonSerializable {

    public static class AndroidGenericBleMeasurementAdapter extends JsonTypeAdapter<AndroidGenericBleMeasurement> {

        /**
         * Null until the matching field is read, so validate can detect fields that are absent.
         */
        private DeviceIdentifier identifier = null;
        private Double rssi = null;
        private Integer frequency = null;
        private LogRecordTime logRecordTime = null;

        public AndroidGenericBleMeasurement build() throws SLIndoorLocationException {
            return new AndroidGenericBleMeasurement(this.logRecordTime, this.identifier, this.rssi, this.frequency);
        }

        @Override
        public void write(JsonWriter jsonWriter, AndroidGenericBleMeasurement measurement) throws JsonWriteException, IOException {
            jsonWriter.writeObjectFieldStart("logRecordTime");
            (new LogRecordTimeAdapter()).write(jsonWriter, measurement.logRecordTime);
            jsonWriter.writeEndObject();

            // The id is written as its string and read back through DeviceIdentifier.parse, so a
            // round trip relies on parse accepting what getIdString produces.
            jsonWriter.writeStringField("id", measurement.identifier.getIdString());
            jsonWriter.writeNumberField("rssi", measurement.rssi);

            jsonWriter.writeNumberField("frequency", measurement.frequency);
        }

        @Override
        public boolean readField(String name, JsonReader jsonReader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
            if ("logRecordTime".equals(name)) {
                this.logRecordTime = (LogRecordTime) (new LogRecordTimeAdapter()).read(jsonReader);
            } else if ("id".equals(name)) {
                this.identifier = DeviceIdentifier.parse(jsonReader.getText());
            } else if ("rssi".equals(name)) {
                this.rssi = jsonReader.getDoubleValue();
            } else if ("frequency".equals(name)) {
                this.frequency = jsonReader.getIntValue();
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLIndoorLocationException, SLIncompatibleVersionException {
            if (identifier == null) {
                throw new SLMissingJsonFieldException("id object is missing");
            }
            if (rssi == null) {
                throw new SLMissingJsonFieldException("rssi field is missing");
            }
            if (frequency == null) {
                throw new SLMissingJsonFieldException("frequency field is missing");
            }
            if (logRecordTime == null) {
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            }
        }

        @Override
        public JsonTypeAdapter<AndroidGenericBleMeasurement> newBuilder() {
            return new AndroidGenericBleMeasurementAdapter();
        }

        @Override
        public JsonSerializable toBuilder() throws SLIndoorLocationException {
            return this.build();
        }
    }

    public static final LogRecordType TYPE = LogRecordType.ANDROID_GENERIC_BLE;

    /**
     * Starts at -1, the same value fromScanResult always passes; every constructor call overwrites
     * it.
     */
    private int frequency = -1;
    private LogRecordTime logRecordTime;
    private DeviceIdentifier identifier;
    private double rssi;

    public AndroidGenericBleMeasurement(LogRecordTime logRecordTime, DeviceIdentifier identifier, double rssi,
                                        int frequency) {
        this.logRecordTime = logRecordTime;
        // identifier must be non-null because getAlternate is called on it; when an alternate
        // exists it replaces the given identifier, so equals, hashCode and getIdentifierRaw all
        // see the alternate.
        AlternateIdentifier altId = identifier.getAlternate();
        if (altId != null) {
            this.identifier = altId;
        }
        else {
            this.identifier = identifier;
        }
        this.rssi = rssi;
        this.frequency = frequency;
    }

    public static AndroidGenericBleMeasurement fromScanResult(AndroidScanResult scanResult) {
        String bleStringIdentifier = null;

        // Takes the first element that is either IdentifierData or AltIdentifierData and stops
        // there; later elements are ignored even if they also carry an identifier.
        for (AdvertisementData manuData : scanResult.getAdvertisement().getDataElements()) {
            if (manuData instanceof IdentifierData) {
                bleStringIdentifier = ((IdentifierData) manuData).getIdentifier();
                break;
            }
            else if (manuData instanceof AltIdentifierData) {
                bleStringIdentifier = ((AltIdentifierData) manuData).getIdentifier();
                break;
            }
        }

        // Returns null rather than throwing when no identifier element is found, so callers must
        // check the result.
        if (bleStringIdentifier == null){
            return null;
        }
        else {
            // The string is wrapped as a ZoneId and the frequency is fixed at -1; the constructor
            // may still swap in the identifier's alternate.
            return new AndroidGenericBleMeasurement(scanResult.getLogRecordTime(),
                    new ZoneId(bleStringIdentifier),
                    scanResult.getRssi(), -1);
        }
    }
    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        (new AndroidGenericBleMeasurement.AndroidGenericBleMeasurementAdapter()).write(jsonWriter, this);
    }

    /**
     * AndroidBleScan calls this for each element of its generic BLE array.
     */
    public void writeBody(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        (new AndroidGenericBleMeasurement.AndroidGenericBleMeasurementAdapter()).writeObject(jsonWriter, this);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Returns the identifier's quantity type rather than the identifier itself; getIdentifierRaw
     * returns the identifier.
     */
    @Override
    public QuantityType getIdentifierObject() {
        return identifier.getQuantityType();
    }

    public LogRecordTime getLogRecordTime() {
        return logRecordTime;
    }

    /**
     * Boxes the stored primitive, so the result is never null.
     */
    @Override
    public Double getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AndroidGenericBleMeasurement other = (AndroidGenericBleMeasurement) obj;
        if (frequency != other.frequency)
            return false;
        if (identifier == null) {
            if (other.identifier != null)
                return false;
        } else if (!identifier.equals(other.identifier))
            return false;
        if (logRecordTime == null) {
            if (other.logRecordTime != null)
                return false;
        } else if (!logRecordTime.equals(other.logRecordTime))
            return false;
        if (Double.doubleToLongBits(rssi) != Double.doubleToLongBits(other.rssi))
            return false;
        return true;
    }

    @Deprecated
    @Override
    public Long getEventTime() {
        return getLogRecordTime().receiveTimeNs;
    }

    @Override
    public BeaconIdentifier getIdentifierRaw() {
        return identifier;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + 86081885;
        result = prime * result + frequency;
        result = prime * result + ((identifier == null) ? 0 : identifier.hashCode());
        result = prime * result + ((logRecordTime == null) ? 0 : logRecordTime.hashCode());
        long temp;
        temp = Double.doubleToLongBits(rssi);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "AndroidGenericBleMeasurement [logRecordTime=" + logRecordTime + ", id=" + identifier
                + ", rssi=" + rssi + ", frequency=" + frequency + ", capabilities=[BLE]]";
    }

    /**
     * Uses the stored identifier, which may be the alternate chosen in the constructor.
     */
    public String getIdentifierString() {
        return identifier.getIdString();
    }

}
