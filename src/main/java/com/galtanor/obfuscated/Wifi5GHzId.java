/*
 * A Wi-Fi key holding one device id string and reporting the generic Wi-Fi quantity type. Its
 * adapter relies on WifiIdentifier.IdAdapter to read deviceId and builds instances of this class
 * from it.
 */
package com.galtanor.obfuscated;

/**
 * Wi-Fi radio key of unknown band (BSSID).
 */
public class Wifi5GHzId extends WifiIdentifier {

    public Wifi5GHzId(String id) {
        super(id);
    }

    @Override
    public QuantityType getQuantityType() {
        return QuantityType.WIFI_GENERIC;
    }

    public static class Wifi5GHzIdAdapter extends IdAdapter<Wifi5GHzId> {

        @Override
        Wifi5GHzId create(String deviceId) {
            return new Wifi5GHzId(deviceId);
        }

        /**
         * Returns a fresh adapter, since each one holds the deviceId of a single parse.
         */
        @Override
        public JsonTypeAdapter<Wifi5GHzId> newBuilder() {
            return new Wifi5GHzIdAdapter();
        }
    }
}
