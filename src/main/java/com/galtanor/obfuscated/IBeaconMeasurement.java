/*
 * Holds one iBeacon sighting and moves it between three forms. fromScanResult parses a BLE scan
 * result; the nested adapter reads and writes JSON; and the class also serves as the scan-event
 * and log-record views that the rest of the SDK reads. Identity is a RadioMapId built from uuid,
 * major and minor, while the timestamp, rssi and txPower come along with it. All fields are final,
 * so an instance does not change after it is built.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * One iBeacon reading in a BLE scan: the beacon's proximity uuid, major and minor, the signal
 * strength and the calibrated transmit power (dBm at 1 m) it advertises.
 */
public class IBeaconMeasurement implements ScanEventSource, LogRecord, JsonSerializable {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_IBEACON;
    /** Apple's company identifier, under which iBeacons advertise. */
    static final int APPLE_COMPANY_ID = 0x004C;

    /**
     * A stateful reader: its boxed fields start as null so that validate can tell a missing field
     * from a zero. Use one adapter per object, as newBuilder provides.
     */
    public static class IBeaconMeasurementAdapter extends JsonTypeAdapter<IBeaconMeasurement> {
        private LogRecordTime logRecordTime = null;
        private String uuid = null;
        private Integer major = null;
        private Integer minor = null;
        private Double rssi = null;
        private Integer txPower = null;

        /**
         * Assumes validate has passed: a null rssi or txPower would throw NullPointerException
         * when unboxed for the constructor.
         */
        public IBeaconMeasurement build() {
            return new IBeaconMeasurement(logRecordTime, new RadioMapId(uuid, major, minor), rssi, txPower);
        }

        @Override
        public void write(JsonWriter writer, IBeaconMeasurement m) throws JsonWriteException, IOException {
            // logRecordTime is written as a nested object under its own key, opened and closed
            // around LogRecordTimeAdapter's fields, which matches how readField reads it back.
            writer.writeObjectFieldStart("logRecordTime");
            new LogRecordTimeAdapter().write(writer, m.logRecordTime);
            writer.writeEndObject();
            writer.writeStringField("uuid", m.identifier.getUuid());
            writer.writeNumberField("major", m.identifier.getMajor());
            writer.writeNumberField("minor", m.identifier.getMinor());
            writer.writeNumberField("rssi", m.rssi);
            writer.writeNumberField("txPower", m.txPower);
        }

        @Override
        public boolean readField(String name, JsonReader reader) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            if ("logRecordTime".equals(name)) {
                logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(reader);
            } else if ("uuid".equals(name)) {
                uuid = reader.getText();
            } else if ("major".equals(name)) {
                major = reader.getIntValue();
            } else if ("minor".equals(name)) {
                minor = reader.getIntValue();
            } else if ("rssi".equals(name)) {
                rssi = reader.getDoubleValue();
            } else if ("txPower".equals(name)) {
                txPower = reader.getIntValue();
            } else {
                // false tells the caller that this name is not a field of this record.
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            if (logRecordTime == null)
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            if (uuid == null)
                throw new SLMissingJsonFieldException("uuid field is missing");
            if (major == null)
                throw new SLMissingJsonFieldException("major field is missing");
            if (minor == null)
                throw new SLMissingJsonFieldException("minor field is missing");
            if (rssi == null)
                throw new SLMissingJsonFieldException("rssi field is missing");
            if (txPower == null)
                throw new SLMissingJsonFieldException("txPower field is missing");
        }

        @Override
        public JsonTypeAdapter<IBeaconMeasurement> newBuilder() {
            return new IBeaconMeasurementAdapter();
        }

        @Override
        public JsonSerializable toBuilder() {
            return build();
        }
    }

    private final LogRecordTime logRecordTime;
    private final RadioMapId identifier;
    private final double rssi;
    private final int txPower;

    public IBeaconMeasurement(LogRecordTime logRecordTime, RadioMapId identifier, double rssi, int txPower) {
        this.logRecordTime = logRecordTime;
        this.identifier = identifier;
        this.rssi = rssi;
        this.txPower = txPower;
    }

    /**
     * The iBeacon message of the advertisement (Apple manufacturer data of type 0x02, length 0x15:
     * uuid, major and minor big-endian, transmit power), or null if it carries none.
     */
    public static IBeaconMeasurement fromScanResult(AndroidScanResult scanResult) {
        for (AdvertisementData element : scanResult.getAdvertisement().getDataElements()) {
            if (!(element instanceof ManufacturerData)) {
                continue;
            }
            ManufacturerData data = (ManufacturerData) element;
            byte[] bytes = data.getData();
            // 23 bytes is the 2 header bytes plus the 21 the length byte announces: 16 for the
            // uuid, 2 each for major and minor, and 1 for power.
            if (data.getCompanyId() != APPLE_COMPANY_ID || bytes.length < 23 || bytes[0] != 0x02 || bytes[1] != 0x15) {
                continue;
            }
            // The view covers offsets 2 to 22, and ByteBuffer reads big-endian by default, which
            // matches the frame.
            ByteBuffer buffer = ByteBuffer.wrap(bytes, 2, 21);
            // The first 8 bytes become the uuid's most significant bits and the next 8 its least
            // significant bits.
            UUID uuid = new UUID(buffer.getLong(), buffer.getLong());
            // Masking makes major and minor unsigned, 0 to 65535; for example, bytes 0x80 0x01
            // read as the short -32767 and become 32769.
            int major = buffer.getShort() & 0xFFFF;
            int minor = buffer.getShort() & 0xFFFF;
            // Left signed, so a power byte of 0xC5 gives -59.
            int txPower = buffer.get();
            // Only the first matching element is used. The rssi and timestamp come from the scan
            // result itself, not from the frame.
            return new IBeaconMeasurement(scanResult.getLogRecordTime(), new RadioMapId(uuid.toString(), major, minor),
                    scanResult.getRssi(), txPower);
        }
        return null;
    }

    /**
     * Goes through the adapter's writeObject, whereas write below calls the adapter's write
     * directly, which emits only the fields.
     */
    public void writeBody(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        new IBeaconMeasurementAdapter().writeObject(jsonWriter, this);
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        new IBeaconMeasurementAdapter().write(jsonWriter, this);
    }

    public LogRecordTime getLogRecordTime() {
        return logRecordTime;
    }

    public int getTxPower() {
        return txPower;
    }

    public String getIdentifierString() {
        return identifier.getAddress();
    }

    @Override
    public boolean isValid() {
        // Validity depends on the identifier alone; rssi and txPower are not checked.
        return identifier.isValid();
    }

    @Override
    public QuantityType getIdentifierObject() {
        return identifier.getQuantityType();
    }

    @Override
    public Double getRssi() {
        return rssi;
    }

    @Override
    public Long getEventTime() {
        return logRecordTime.receiveTimeNs;
    }

    @Override
    public RadioMapId getIdentifierRaw() {
        return identifier;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        IBeaconMeasurement other = (IBeaconMeasurement) obj;
        // Requires a non-null timestamp and identifier. rssi is compared with Double.compare, so
        // NaN equals NaN.
        return Double.compare(rssi, other.rssi) == 0 && txPower == other.txPower
                && logRecordTime.equals(other.logRecordTime) && identifier.equals(other.identifier);
    }

    @Override
    public int hashCode() {
        // txPower is left out of the hash. This still agrees with equals, because equal objects
        // share every field that is hashed.
        int result = logRecordTime.hashCode();
        result = 31 * result + identifier.hashCode();
        // Folds the 64-bit pattern of rssi into 32 bits, the same way Double's hashCode does.
        long temp = Double.doubleToLongBits(rssi);
        return 31 * result + (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        return "IBeaconMeasurement [logRecordTime=" + logRecordTime + ", id=" + identifier + ", rssi=" + rssi
                + ", txPower=" + txPower + "]";
    }
}
