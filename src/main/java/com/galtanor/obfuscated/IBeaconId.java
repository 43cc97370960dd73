/*
 * An identifier built from a string through WifiIdentifier whose quantity type is always
 * WIFI_5GHz. The nested adapter's create turns a device id string into one, and newBuilder gives a
 * fresh adapter.
 */
package com.galtanor.obfuscated;

/**
 * Wi-Fi 5 GHz radio key (BSSID).
 */
public class IBeaconId extends WifiIdentifier {

    public IBeaconId(String id) {
        super(id);
    }

    @Override
    public QuantityType getQuantityType() {
        return QuantityType.WIFI_5GHz;
    }

    public static class IBeaconIdAdapter extends IdAdapter<IBeaconId> {

        @Override
        IBeaconId create(String deviceId) {
            return new IBeaconId(deviceId);
        }

        @Override
        public JsonTypeAdapter<IBeaconId> newBuilder() {
            return new IBeaconIdAdapter();
        }
    }
}
