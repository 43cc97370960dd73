/*
 * A Wi-Fi key for the 2.4 GHz quantity type, holding one device id string. Its adapter creates
 * WifiId instances from the deviceId field that WifiIdentifier.IdAdapter reads.
 */
package com.galtanor.obfuscated;

/**
 * Wi-Fi 2.4 GHz radio key (BSSID).
 */
public class WifiId extends WifiIdentifier {

    public WifiId(String id) {
        super(id);
    }

    @Override
    public QuantityType getQuantityType() {
        return QuantityType.WIFI_2p4GHz;
    }

    public static class WifiIdAdapter extends IdAdapter<WifiId> {

        @Override
        WifiId create(String deviceId) {
            return new WifiId(deviceId);
        }

        @Override
        public JsonTypeAdapter<WifiId> newBuilder() {
            return new WifiIdAdapter();
        }
    }
}
