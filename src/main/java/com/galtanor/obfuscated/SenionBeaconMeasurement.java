/*
 * Models one proprietary beacon reading and moves it between three shapes. fromScanResult builds
 * it straight from an Android scan result. SenionBeaconMeasurementAdapter writes it to JSON and
 * reads it back. As a MeasurementRecord, its sensor, value, time and unit are the beacon type,
 * rssi, receive time and id. Reading fills the adapter field by field, validate checks the three
 * required fields, and build assembles the nested Mode and Settings values. Only the time, the id
 * and rssi count for equals and hashCode.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * One reading of a proprietary beacon in a BLE scan: the beacon's id, the signal
 * strength, and what the beacon reports about itself (battery voltage, temperature, firmware,
 * mode and message settings). What a beacon did not report is null, or UNKNOWN for the statuses.
 */
public class SenionBeaconMeasurement implements MeasurementRecord, JsonSerializable {

    /** The operating mode a beacon reports, as its number; null in {@link #UNKNOWN}. */
    public static final class Mode {
        /**
         * The shared marker for an unreported mode; any Mode holding null equals it, because
         * equals compares the values.
         */
        public static final Mode UNKNOWN = new Mode(null);

        private final Integer value;

        public Mode(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Mode && (value != null ? value.equals(((Mode) obj).value) : ((Mode) obj).value == null);
        }

        @Override
        public int hashCode() {
            // Uses the integer itself as the hash, and 0 for null, so Mode(0) and UNKNOWN share a
            // hash without being equal.
            return value != null ? value : 0;
        }
    }

    /** Which of its messages a beacon sends. */
    public static final class MessageStatuses {
        private final IbeaconMessageStatus ibeaconMessageStatus;
        private final NameMessageStatus nameMessageStatus;

        public MessageStatuses(IbeaconMessageStatus ibeaconMessageStatus, NameMessageStatus nameMessageStatus) {
            this.ibeaconMessageStatus = ibeaconMessageStatus;
            this.nameMessageStatus = nameMessageStatus;
        }

        public IbeaconMessageStatus getIbeaconMessageStatus() {
            return ibeaconMessageStatus;
        }

        public NameMessageStatus getNameMessageStatus() {
            return nameMessageStatus;
        }
    }

    /** The settings a beacon reports: its message statuses and whether its id rotates. */
    public static final class Settings {
        private final MessageStatuses messageStatuses;
        private final RotatingIdStatus rotatingIdStatus;

        public Settings(MessageStatuses messageStatuses, RotatingIdStatus rotatingIdStatus) {
            this.messageStatuses = messageStatuses;
            this.rotatingIdStatus = rotatingIdStatus;
        }

        public MessageStatuses getMessageStatuses() {
            return messageStatuses;
        }

        public RotatingIdStatus getRotatingIdStatus() {
            return rotatingIdStatus;
        }
    }

    public static class SenionBeaconMeasurementAdapter extends JsonTypeAdapter<SenionBeaconMeasurement> {
        /**
         * Required fields start null so validate can spot them. The four statuses start at their
         * unknown value, so JSON that omits a status reads back as unknown and does not fail.
         */
        private LogRecordTime logRecordTime = null;
        private String senionBeaconId = null;
        private Double rssi = null;
        private Double voltage = null;
        private Double temperature = null;
        private String observedFirmwareVersion = null;
        private Integer mode = null;
        private IosWakeUpMessageStatus iosWakeUpStatus = IosWakeUpMessageStatus.IWM_UNKNOWN;
        private IbeaconMessageStatus ibeaconMessageStatus = IbeaconMessageStatus.UNKNOWN;
        private NameMessageStatus nameMessageStatus = NameMessageStatus.UNKNOWN;
        private RotatingIdStatus rotatingIdStatus = RotatingIdStatus.UNKNOWN;

        public SenionBeaconMeasurement build() {
            // Call only after validate: rssi is unboxed into the constructor's double and throws
            // if it is null. A missing mode becomes the shared Mode.UNKNOWN.
            return new SenionBeaconMeasurement(logRecordTime, new SenionBeaconId(ByteUtils.hexToBytes(senionBeaconId)),
                    rssi, voltage, temperature, observedFirmwareVersion, mode == null ? Mode.UNKNOWN : new Mode(mode),
                    iosWakeUpStatus, new Settings(new MessageStatuses(ibeaconMessageStatus, nameMessageStatus),
                    rotatingIdStatus));
        }

        @Override
        public void write(JsonWriter writer, SenionBeaconMeasurement m) throws JsonWriteException, IOException {
            writer.writeObjectFieldStart("logRecordTime");
            new LogRecordTimeAdapter().write(writer, m.logRecordTime);
            writer.writeEndObject();
            // The id goes out as text from getSenionBeaconId; readField reads it back into
            // senionBeaconId, and build decodes it with hexToBytes.
            writer.writeStringField("senionBeaconId", m.senionBeacon.getSenionBeaconId());
            writer.writeNumberField("rssi", m.rssi);
            // Optional readings are written only when present, so a record read back leaves the
            // absent ones null, as they were.
            if (m.voltage != null) {
                writer.writeNumberField("voltage", m.voltage);
            }
            if (m.temperature != null) {
                writer.writeNumberField("temperature", m.temperature);
            }
            if (m.observedFirmwareVersion != null) {
                writer.writeStringField("observedFirmwareVersion", m.observedFirmwareVersion);
            }
            // The mode object is always present but may hold null; only a known mode number is
            // written, so UNKNOWN round-trips as an absent field.
            if (m.mode.getValue() != null) {
                writer.writeNumberField("mode", m.mode.getValue());
            }
            // The statuses are always written by enum name, and readField turns each one back with
            // valueOf. Renaming a constant makes text written under the old name throw
            // IllegalArgumentException on read.
            writer.writeStringField("iosWakeUpMessageStatus", m.iosWakeUpStatus.name());
            // settings and its MessageStatuses must be non-null here; build and fromScanResult
            // always supply both.
            writer.writeStringField("ibeaconMessageStatus", m.settings.getMessageStatuses().getIbeaconMessageStatus().name());
            writer.writeStringField("nameMessageStatus", m.settings.getMessageStatuses().getNameMessageStatus().name());
            writer.writeStringField("rotatingIdStatus", m.settings.getRotatingIdStatus().name());
        }

        @Override
        public boolean readField(String name, JsonReader reader) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            // Each known field is stored and true is returned; false tells the caller the field
            // was not used. A field seen twice keeps the later value.
            if ("logRecordTime".equals(name)) {
                logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(reader);
            } else if ("senionBeaconId".equals(name)) {
                senionBeaconId = reader.getText();
            } else if ("rssi".equals(name)) {
                rssi = reader.getDoubleValue();
            } else if ("voltage".equals(name)) {
                voltage = reader.getDoubleValue();
            } else if ("temperature".equals(name)) {
                temperature = reader.getDoubleValue();
            } else if ("observedFirmwareVersion".equals(name)) {
                observedFirmwareVersion = reader.getText();
            } else if ("mode".equals(name)) {
                mode = reader.getIntValue();
            } else if ("iosWakeUpMessageStatus".equals(name)) {
                iosWakeUpStatus = IosWakeUpMessageStatus.valueOf(reader.getText());
            } else if ("ibeaconMessageStatus".equals(name)) {
                ibeaconMessageStatus = IbeaconMessageStatus.valueOf(reader.getText());
            } else if ("nameMessageStatus".equals(name)) {
                nameMessageStatus = NameMessageStatus.valueOf(reader.getText());
            } else if ("rotatingIdStatus".equals(name)) {
                rotatingIdStatus = RotatingIdStatus.valueOf(reader.getText());
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Only the time, the id and rssi are required; every other field has a null or unknown
            // default.
            if (logRecordTime == null)
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            if (senionBeaconId == null)
                throw new SLMissingJsonFieldException("senionBeaconId field is missing");
            if (rssi == null)
                throw new SLMissingJsonFieldException("rssi field is missing");
        }

        @Override
        public JsonTypeAdapter<SenionBeaconMeasurement> newBuilder() {
            // A new adapter for each object, because the read state lives in its fields.
            return new SenionBeaconMeasurementAdapter();
        }

        @Override
        public JsonSerializable toBuilder() {
            // Builds the measurement from the fields read so far; like build, it expects validate
            // to have passed.
            return build();
        }
    }

    private final LogRecordTime logRecordTime;
    private final SenionBeaconId senionBeacon;
    /**
     * A primitive double, so a measurement always has an rssi; the other readings are boxed so
     * they can be null when not reported.
     */
    private final double rssi;
    private final Double voltage;
    private final Double temperature;
    private final String observedFirmwareVersion;
    private final Mode mode;
    private final IosWakeUpMessageStatus iosWakeUpStatus;
    private final Settings settings;

    public SenionBeaconMeasurement(LogRecordTime logRecordTime, SenionBeaconId senionBeacon, double rssi,
                                   Double voltage, Double temperature, String observedFirmwareVersion, Mode mode,
                                   IosWakeUpMessageStatus iosWakeUpStatus, Settings settings) {
        this.logRecordTime = logRecordTime;
        this.senionBeacon = senionBeacon;
        this.rssi = rssi;
        this.voltage = voltage;
        this.temperature = temperature;
        this.observedFirmwareVersion = observedFirmwareVersion;
        this.mode = mode;
        this.iosWakeUpStatus = iosWakeUpStatus;
        this.settings = settings;
    }

    /**
     * The proprietary beacon message of the advertisement (the data of one of the SDK's scan
     * filters, beginning with the beacon's id), or null if it carries none. The advertisement
     * carries no status of the beacon, so those are left unknown.
     */
    public static SenionBeaconMeasurement fromScanResult(AndroidScanResult scanResult) {
        // Returns for the first ProprietaryBeaconData that has an id, in advertisement order.
        // Elements without an id are skipped, so an advertisement holding only such elements
        // yields null.
        for (AdvertisementData element : scanResult.getAdvertisement().getDataElements()) {
            if (element instanceof ProprietaryBeaconData && ((ProprietaryBeaconData) element).getBeaconId() != null) {
                // The scan result supplies the time, the rssi and the id bytes; battery,
                // temperature and firmware stay null.
                return new SenionBeaconMeasurement(scanResult.getLogRecordTime(),
                        new SenionBeaconId(((ProprietaryBeaconData) element).getBeaconId()), scanResult.getRssi(),
                        null, null, null, Mode.UNKNOWN, IosWakeUpMessageStatus.IWM_UNKNOWN,
                        new Settings(new MessageStatuses(IbeaconMessageStatus.UNKNOWN, NameMessageStatus.UNKNOWN),
                                RotatingIdStatus.UNKNOWN));
            }
        }
        return null;
    }

    public void writeBody(JsonWriter jsonWriter) throws JsonWriteException, IOException {
        // Uses a fresh adapter on each call, so writes share no adapter state.
        new SenionBeaconMeasurementAdapter().writeObject(jsonWriter, this);
    }

    public LogRecordTime getLogRecordTime() {
        return logRecordTime;
    }

    public SenionBeaconId getSenionBeacon() {
        return senionBeacon;
    }

    public Double getVoltage() {
        return voltage;
    }

    public Double getTemperature() {
        return temperature;
    }

    public String getObservedFirmwareVersion() {
        return observedFirmwareVersion;
    }

    public Mode getMode() {
        return mode;
    }

    public IosWakeUpMessageStatus getIosWakeUpStatus() {
        return iosWakeUpStatus;
    }

    public Settings getSettings() {
        return settings;
    }

    public BeaconIdentifier getIdentifierRaw() {
        return senionBeacon;
    }

    public String getIdentifierString() {
        return senionBeacon.getSenionBeaconId();
    }

    @Override
    public boolean isValid() {
        // False when there is no id, or when the id's own isValid returns false.
        return senionBeacon != null && senionBeacon.isValid();
    }

    @Override
    public QuantityType getSensor() {
        // Always BLE_SENIONBEACON, whatever the id, matching SenionBeaconId.getQuantityType.
        return QuantityType.BLE_SENIONBEACON;
    }

    @Override
    public Double getDoubleValue() {
        return rssi;
    }

    @Override
    public Long getLongValue() {
        // The receive time in nanoseconds, taken from the log time; throws NullPointerException
        // when the measurement has no time.
        return logRecordTime.receiveTimeNs;
    }

    @Override
    public SenionBeaconId getUnit() {
        return senionBeacon;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        SenionBeaconMeasurement other = (SenionBeaconMeasurement) obj;
        // Compares rssi with Double.compare, so NaN equals NaN and 0.0 differs from -0.0, in line
        // with the bit-based hash below. Voltage, mode, settings and the other extras are ignored.
        return Double.compare(rssi, other.rssi) == 0
                && (logRecordTime != null ? logRecordTime.equals(other.logRecordTime) : other.logRecordTime == null)
                && (senionBeacon != null ? senionBeacon.equals(other.senionBeacon) : other.senionBeacon == null);
    }

    @Override
    public int hashCode() {
        int result = logRecordTime != null ? logRecordTime.hashCode() : 0;
        result = 31 * result + (senionBeacon != null ? senionBeacon.hashCode() : 0);
        // Folds the 64 rssi bits into 32 the way Double.hashCode does, so rssi values that are
        // equal under Double.compare hash alike.
        long temp = Double.doubleToLongBits(rssi);
        return 31 * result + (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        // Lists only the identity fields, not the reported extras.
        return "SenionBeaconMeasurement [logRecordTime=" + logRecordTime + ", id=" + senionBeacon
                + ", rssi=" + rssi + "]";
    }
}
