/*
 * Declares a Wi-Fi scanning service: listeners receive scan results, sessions can be started and
 * stopped, and the radio can be queried, enabled and disabled with a reason code.
 */
package com.galtanor.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public interface WifiScan {

    final class WifiNetwork {

        private final int rssi;
        private final String bssid;
        private final String ssid;

        public WifiNetwork(int rssi, String bssid, String ssid) {
            // Only ssid is checked for null; bssid may be null.
            Intrinsics.checkNotNullParameter(ssid, "SSID");
            this.rssi = rssi;
            this.bssid = bssid;
            this.ssid = ssid;
        }

        /**
         * @return the rssi
         */
        public int getRssi() {
            return rssi;
        }

    }

    interface WifiScanSession {

        void start();

        void stop();

        boolean isRunning();

    }

    interface WifiScanListener {

        void onResults(WifiScanResult results);

    }

    WifiScanSession createSession(int mode, String tag);

    boolean startScan();

    void addListener(WifiScanListener listener);

    boolean isEnabled();

    boolean isAvailable(int reason);

    boolean setEnabled(int reason, boolean enabled);

    /**
     * Returns networks as WifiNetwork values, of which only rssi has a getter.
     */
    List<WifiNetwork> getResults();

    void removeListener(WifiScanListener listener);

    boolean isScanning();

    boolean isConnected();

    String getSsid();

    boolean isActive();

}
