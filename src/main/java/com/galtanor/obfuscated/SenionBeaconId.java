/*
 * Wraps a beacon id in an EncryptedValue and uses that value for equality, hashing and text;
 * getAddress and getSenionBeaconId return the same text. The nested adapter reads that text from
 * the field senionBeaconId, builds the id from it with hexToBytes, and writes it back out the same
 * way.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * Radio key of a proprietary beacon: its 5-byte id.
 */
public class SenionBeaconId extends BeaconIdentifier {
    private final EncryptedValue id;

    public SenionBeaconId(byte[] id) {
        this.id = new EncryptedValue(id);
    }

    public EncryptedValue getId() {
        return id;
    }

    @Override
    public QuantityType getQuantityType() {
        return QuantityType.BLE_SENIONBEACON;
    }

    @Override
    public String getAddress() {
        return id.toString();
    }

    @Override
    public String getSenionBeaconId() {
        return id.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Equal exactly when the wrapped EncryptedValues are equal; hashCode uses the same value,
        // so the two stay consistent.
        return obj instanceof SenionBeaconId && id.equals(((SenionBeaconId) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Reads and writes the id as hex text in the field "senionBeaconId".
     */
    public static class SenionBeaconIdAdapter extends JsonTypeAdapter<SenionBeaconId> {
        /**
         * Null until the field is read, which is how validate detects a missing id.
         */
        private String hex = null;

        @Override
        public boolean readField(String name, JsonReader reader) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            if (!"senionBeaconId".equals(name)) {
                return false;
            }
            hex = reader.getText();
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            if (hex == null) {
                throw new SLMissingJsonFieldException("senionBeaconId field is missing");
            }
        }

        @Override
        public JsonSerializable build() {
            // Call only after validate, so that hex is set.
            return new SenionBeaconId(ByteUtils.hexToBytes(hex));
        }

        @Override
        public JsonTypeAdapter<SenionBeaconId> newBuilder() {
            return new SenionBeaconIdAdapter();
        }

        @Override
        public void writeFields(JsonWriter writer, SenionBeaconId value) throws JsonWriteException, IOException {
            // Writes the text of getAddress, which build decodes with hexToBytes, so the round
            // trip holds only while that text stays hex.
            writer.writeStringField("senionBeaconId", value.getAddress());
        }
    }
}
