/*
 * A Wi-Fi source with start and stop, listeners that receive each result with its log time,
 * address, rssi, channel and raw payload, and sessions opened with a mode and tag.
 */
package com.galtanor.obfuscated;

public interface WifiSource {
    void start();

    void stop();

    boolean isScanning();

    Session startSession(int mode, String tag);

    void addListener(ResultListener listener);

    void removeListener(ResultListener listener);

    boolean isConnected();

    boolean isActive();

    public interface ResultListener {
        void onResult(LogRecordTime time, String address, int rssi, int channel, byte[] payload);
    }

    public interface Session {
        void start();

        void stop();

        boolean isRunning();
    }
}
