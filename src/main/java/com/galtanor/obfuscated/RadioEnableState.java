/*
 * Holds three on/off switches, and the radio switch acts as a master over the other two: Wi-Fi or
 * Bluetooth counts as enabled only when both its own switch and the radio switch are on. readFrom
 * and writeTo move the switches into and out of a JSON object. Each switch is a field named after
 * it that holds the enum constant's name, so writeTo's output reads back to an equal state.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Which radios the navigation filter uses: Wi-Fi, Bluetooth, and the radio input as a whole.
 * Read from and written into the settings object the caller has opened, one field per radio.
 */
public class RadioEnableState {

    public enum WifiState { ON, OFF }

    public enum BluetoothState { ON, OFF }

    public enum RadioState { ON, OFF }

    private WifiState wifiState;
    private BluetoothState bluetoothState;
    private RadioState radioState;

    /** All radios on; fields absent from a settings file keep these values. */
    public RadioEnableState() {
        this(WifiState.ON, BluetoothState.ON, RadioState.ON);
    }

    public RadioEnableState(WifiState wifiState, BluetoothState bluetoothState, RadioState radioState) {
        this.wifiState = wifiState;
        this.bluetoothState = bluetoothState;
        this.radioState = radioState;
    }

    /** Wi-Fi scans are used only while both Wi-Fi and the radio input are on. */
    public boolean isWifiEnabled() {
        return radioState == RadioState.ON && wifiState == WifiState.ON;
    }

    public boolean isBleEnabled() {
        return radioState == RadioState.ON && bluetoothState == BluetoothState.ON;
    }

    /**
     * Whether the settings ask for Wi-Fi, so that a device with Wi-Fi switched off has to be
     * reported as disabled.
     */
    public boolean isWifiDisabled() {
        return isWifiEnabled();
    }

    /** As {@link #isWifiDisabled()}, for Bluetooth. */
    public boolean isBleDisabled() {
        return isBleEnabled();
    }

    /** Reads the fields of the object the reader is on, up to its closing brace. */
    public void readFrom(JsonReader reader) throws IOException {
        // The reader must already be past the object's opening brace. Each pass reads a field name
        // and then steps onto its value.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            String name = reader.getCurrentName();
            reader.nextToken();
            if ("wifiState".equals(name)) {
                // valueOf is exact: text such as "on" is not a constant, so it throws
                // IllegalArgumentException and the read stops partway through.
                wifiState = WifiState.valueOf(reader.getText());
            } else if ("bluetoothState".equals(name)) {
                bluetoothState = BluetoothState.valueOf(reader.getText());
            } else if ("radioState".equals(name)) {
                radioState = RadioState.valueOf(reader.getText());
            } else {
                // Unknown fields are skipped together with any nested object or array, so files
                // that carry extra fields still read.
                reader.skipChildren();
            }
        }
    }

    public void writeTo(JsonWriter writer) throws IOException {
        // Only the fields are written; the caller opens and closes the enclosing object.
        writer.writeStringField("wifiState", wifiState.name());
        writer.writeStringField("bluetoothState", bluetoothState.name());
        writer.writeStringField("radioState", radioState.name());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RadioEnableState)) {
            return false;
        }
        RadioEnableState other = (RadioEnableState) o;
        return wifiState == other.wifiState && bluetoothState == other.bluetoothState
                && radioState == other.radioState;
    }

    @Override
    public int hashCode() {
        // Enum hash codes are identity-based, so this value can differ between runs and is
        // meaningful only in memory.
        return (wifiState.hashCode() * 31 + bluetoothState.hashCode()) * 31 + radioState.hashCode();
    }

    @Override
    public String toString() {
        return "RadioEnableState{wifi=" + wifiState + ", bluetooth=" + bluetoothState + ", radio="
                + radioState + '}';
    }
}
