/*
 * A radio key made of two integers, major and minor, whose text form is "major:minor". Equality
 * compares both numbers. The nested adapter reads them as JSON fields, insists that both are
 * present and builds the key; writing emits the same two number fields, so a written key reads
 * back equal.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * Radio key of a generic SL beacon: its major and minor.
 */
public class BeaconName extends BeaconIdentifier {
    private final int major;
    private final int minor;

    public BeaconName(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    @Override
    public QuantityType getQuantityType() {
        return QuantityType.BLE_SLGENERIC;
    }

    @Override
    public String getAddress() {
        return major + ":" + minor;
    }

    /**
     * The overload that equals(Object) uses; null gives false.
     */
    public boolean equals(BeaconName other) {
        return other != null && major == other.major && minor == other.minor;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BeaconName && equals((BeaconName) obj);
    }

    @Override
    public int hashCode() {
        // Example: major 1 and minor 2 give 31 + 2 = 33; keys with equal numbers always share a
        // hash, as equals requires.
        return 31 * major + minor;
    }

    /**
     * Reads and writes the fields "major" and "minor".
     */
    public static class BeaconNameAdapter extends JsonTypeAdapter<BeaconName> {
        /**
         * Boxed so that validate can tell a missing field from a real 0.
         */
        private Integer major = null;
        private Integer minor = null;

        @Override
        public boolean readField(String name, JsonReader reader) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            if ("major".equals(name)) {
                major = reader.getIntValue();
            } else if ("minor".equals(name)) {
                minor = reader.getIntValue();
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            if (major == null) {
                throw new SLMissingJsonFieldException("major field is missing");
            }
            if (minor == null) {
                throw new SLMissingJsonFieldException("minor field is missing");
            }
        }

        @Override
        public JsonSerializable build() {
            // Call validate first; a null holder cannot unbox into the int constructor.
            return new BeaconName(major, minor);
        }

        @Override
        public JsonTypeAdapter<BeaconName> newBuilder() {
            return new BeaconNameAdapter();
        }

        @Override
        public void writeFields(JsonWriter writer, BeaconName value) throws JsonWriteException, IOException {
            writer.writeNumberField("major", value.major);
            writer.writeNumberField("minor", value.minor);
        }
    }
}
