/*
 * Holds one advertisement as it was heard and turns it into JSON and back for the sensor log.
 * Writing hands the record to a fresh AndroidRawBleMeasurementAdapter. Reading feeds each field to
 * that adapter's read, then validate checks the required fields, and build makes the record,
 * turning the hex text back into bytes. Equality compares every field, and the bytes by content.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.Arrays;

/**
 * One BLE advertisement as heard, for the sensor log: the device's name (empty when not known)
 * and address, signal strength, advertised transmit power and the raw advertisement bytes.
 */
public class RawScanRecord implements LogRecord {
    public static final LogRecordType TYPE = LogRecordType.ANDROID_RAW_BLE;

    private final LogRecordTime logRecordTime;
    private final String name;
    private final String address;
    private final int rssi;
    private final int txPower;
    /**
     * Stored as given, not copied, so a caller that later changes the array also changes this
     * record.
     */
    private final byte[] scanRecord;

    public RawScanRecord(LogRecordTime logRecordTime, String name, String address, int rssi, int txPower,
                         byte[] scanRecord) {
        this.logRecordTime = logRecordTime;
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.txPower = txPower;
        this.scanRecord = scanRecord;
    }

    @Override
    public LogRecordType getType() {
        return TYPE;
    }

    @Override
    public void write(JsonWriter writer) throws JsonWriteException, IOException {
        new AndroidRawBleMeasurementAdapter().write(writer, this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        RawScanRecord other = (RawScanRecord) obj;
        // The advertisement bytes are compared by content through Arrays.equals, not by array
        // identity. Name and address match when both sides are null.
        return rssi == other.rssi && txPower == other.txPower
                && logRecordTime.equals(other.logRecordTime)
                && (name != null ? name.equals(other.name) : other.name == null)
                && (address != null ? address.equals(other.address) : other.address == null)
                && Arrays.equals(scanRecord, other.scanRecord);
    }

    @Override
    public int hashCode() {
        // Leaves out name and txPower. Records that are equal under equals still get the same
        // hash; they only collide more often.
        int result = logRecordTime.hashCode();
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + rssi;
        return 31 * result + Arrays.hashCode(scanRecord);
    }

    /**
     * Reads and writes a nested "logRecordTime" object, the name, address, rssi, txPower and the
     * advertisement bytes as hex text ("scanRecord").
     */
    public static class AndroidRawBleMeasurementAdapter extends JsonAdapter {
        /**
         * Every field starts null so validate can tell which ones were never read; rssi and
         * txPower are boxed for the same reason.
         */
        private LogRecordTime logRecordTime = null;
        private String name = null;
        private String address = null;
        private Integer rssi = null;
        private Integer txPower = null;
        private String scanRecord = null;

        public RawScanRecord build() {
            // Call only after validate: a null rssi or txPower throws when it is unboxed into the
            // record's int fields. Name and address are never checked and may stay null.
            return new RawScanRecord(logRecordTime, name, address, rssi, txPower, ByteUtils.hexToBytes(scanRecord));
        }

        /**
         * Writes the nested time object first and then the flat fields. The bytes become hex text,
         * which build turns back with hexToBytes.
         */
        public void write(JsonWriter out, RawScanRecord value) throws JsonWriteException, IOException {
            out.name("logRecordTime");
            new LogRecordTimeAdapter().write(out, value.logRecordTime);
            out.endObject();
            out.writeStringField("name", value.name);
            out.writeStringField("address", value.address);
            out.writeIntField("rssi", value.rssi);
            out.writeIntField("txPower", value.txPower);
            out.writeStringField("scanRecord", ByteUtils.bytesToHex(value.scanRecord));
        }

        @Override
        public void write(JsonWriter writer, JsonModel model) throws JsonWriteException, IOException {
            // The generic entry point; the cast throws ClassCastException for any other model
            // type.
            write(writer, (RawScanRecord) model);
        }

        @Override
        public boolean read(String field, JsonReader in) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            // Returns true for each field this adapter stores and false otherwise, so the caller
            // learns the field was not used. A field seen twice keeps the later value.
            if ("logRecordTime".equals(field))
                logRecordTime = (LogRecordTime) new LogRecordTimeAdapter().read(in);
            else if ("name".equals(field))
                name = in.readString();
            else if ("address".equals(field))
                address = in.readString();
            else if ("rssi".equals(field))
                rssi = in.readInt();
            else if ("txPower".equals(field))
                txPower = in.readInt();
            else if ("scanRecord".equals(field))
                scanRecord = in.readString();
            else
                return false;
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            // Checks only the fields that build cannot do without; name and address are optional.
            if (logRecordTime == null)
                throw new SLMissingJsonFieldException("logRecordTime field is missing");
            if (rssi == null)
                throw new SLMissingJsonFieldException("rssi field is missing");
            if (txPower == null)
                throw new SLMissingJsonFieldException("txPower field is missing");
            if (scanRecord == null)
                throw new SLMissingJsonFieldException("scanRecord field is missing");
        }

        @Override
        public JsonAdapter newAdapter() {
            // Returns a fresh adapter for each record, because the read state lives in the
            // instance fields.
            return new AndroidRawBleMeasurementAdapter();
        }

        @Override
        public JsonModel buildModel() {
            return build();
        }
    }
}
