/*
 * Holds the device id string shared by the Wi-Fi key classes and gives them equality by concrete
 * class and id. A WifiId and a key of another class with the same id are therefore different. The
 * nested adapter collects deviceId while parsing, checks it in validate(), and passes it to the
 * subclass's create() in build(). Writing emits only that one field.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * Base of the Wi-Fi radio keys: a device id (the BSSID) of one band.
 */
public abstract class WifiIdentifier extends BeaconIdentifier {
    protected final String id;

    protected WifiIdentifier(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getAddress() {
        return id;
    }

    /**
     * An overload, not an override. The concrete classes must match exactly, and a null id equals
     * only another null id.
     */
    public boolean equals(WifiIdentifier other) {
        return other != null && getClass() == other.getClass() && (id != null ? id.equals(other.id) : other.id == null);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof WifiIdentifier && equals((WifiIdentifier) obj);
    }

    @Override
    public int hashCode() {
        // Mixes the simple class name into the hash, so keys of different classes with the same id
        // usually hash apart, in line with equals.
        return 31 * getClass().getSimpleName().hashCode() + (id != null ? id.hashCode() : 0);
    }

    /**
     * Reads and writes the single field "deviceId" of a Wi-Fi key.
     */
    abstract static class IdAdapter<T extends WifiIdentifier> extends JsonTypeAdapter<T> {
        /**
         * Stays null until a deviceId field is read. validate() rejects that case, so after a
         * passing validation build() gets a non-null id.
         */
        private String deviceId = null;

        abstract T create(String deviceId);

        @Override
        public boolean readField(String name, JsonReader reader) throws JsonParseException, IOException,
                SLIndoorLocationException, SLIncompatibleVersionException {
            // Returning false tells the caller this adapter did not take the field.
            if (!"deviceId".equals(name)) {
                return false;
            }
            deviceId = reader.getText();
            return true;
        }

        @Override
        public void validate() throws SLMissingJsonFieldException {
            if (deviceId == null) {
                throw new SLMissingJsonFieldException("deviceId field is missing");
            }
        }

        @Override
        public JsonSerializable build() {
            return create(deviceId);
        }

        @Override
        public void writeFields(JsonWriter writer, T value) throws JsonWriteException, IOException {
            writer.writeStringField("deviceId", value.getId());
        }
    }
}
