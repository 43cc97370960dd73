/*
 * Adapts Android's WifiManager to the WifiScan interface. Listeners live in a copy-on-write list,
 * so the receiver can iterate it while others add or remove. The two synchronized listener methods
 * register the receiver for the first listener and unregister it when the last one leaves, tracked
 * by receiverRegistered. On each broadcast, the receiver reads the current scan results, stamps
 * them with one time and hands the same result object to every listener. Scan sessions wrap a
 * Wi-Fi lock, and the remaining methods forward to the manager.
 */
package com.galtanor.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Wi-Fi device behind {@link WifiScan}, on Android's {@link WifiManager}: scans are requested
 * from it, and each "scan results available" broadcast is turned into a {@link WifiScanResult}
 * for the listeners. The broadcast receiver is registered while there is at least one listener.
 */
public class WifiManagerImpl implements WifiScan {
    /**
     * The application context where one exists. The receiver is registered and unregistered on
     * this same object.
     */
    private final Context context;
    private final WifiManager wifiManager;
    private final List<WifiScanListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by this object's lock through the two synchronized listener methods. It prevents a
     * second registration, and it prevents unregistering a receiver that is not registered, which
     * Android answers with an IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Taken when the broadcast arrives, the time the results became available.
            LogRecordTime time = new LogRecordTime();
            List<WifiScanEntry> entries = new ArrayList<>();
            // A null result list becomes a scan with no entries, which is still delivered to the
            // listeners.
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    entries.add(new WifiScanEntry(result.BSSID, result.level, result.frequency));
                }
            }
            // The constructor copies the entries into an unmodifiable list, so listeners cannot
            // change it, and all of them share this one instance.
            WifiScanResult scan = new WifiScanResult(time, entries);
            // Iterating the copy-on-write list walks a snapshot, so a listener removed during
            // delivery may still receive this scan.
            for (WifiScanListener listener : listeners) {
                listener.onResults(scan);
            }
        }
    };

    public WifiManagerImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * A Wi-Fi lock of the given mode (e.g. 2, scan only), held while the session runs.
     */
    @Override
    public WifiScanSession createSession(int mode, String tag) {
        // One lock per session, created here and acquired only in start(). isRunning() asks the
        // lock itself instead of keeping a flag.
        final WifiManager.WifiLock lock = wifiManager.createWifiLock(mode, tag);
        return new WifiScanSession() {
            @Override
            public void start() {
                lock.acquire();
            }

            @Override
            public void stop() {
                lock.release();
            }

            @Override
            public boolean isRunning() {
                return lock.isHeld();
            }
        };
    }

    @Override
    public boolean startScan() {
        // Only requests a scan. The results arrive later through the receiver, and only while at
        // least one listener is registered.
        return wifiManager.startScan();
    }

    @Override
    public synchronized void addListener(WifiScanListener listener) {
        // The listener is added before the receiver is registered, so a broadcast arriving right
        // after registration already finds it.
        listeners.add(listener);
        if (!receiverRegistered) {
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            receiverRegistered = true;
        }
    }

    @Override
    public synchronized void removeListener(WifiScanListener listener) {
        listeners.remove(listener);
        // Unregisters only once the last listener has left. A later addListener registers the
        // receiver again.
        if (listeners.isEmpty() && receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * Scans can be made: Wi-Fi is on, or the device scans with Wi-Fi off.
     */
    @Override
    public boolean isEnabled() {
        return wifiManager.isWifiEnabled() || wifiManager.isScanAlwaysAvailable();
    }

    /**
     * Enables the saved network with the given network id again (without connecting to it).
     */
    @Override
    public boolean isAvailable(int networkId) {
        return wifiManager.enableNetwork(networkId, false);
    }

    /**
     * Enables or disables the saved network with the given network id.
     */
    @Override
    public boolean setEnabled(int networkId, boolean enabled) {
        return enabled ? wifiManager.enableNetwork(networkId, false) : wifiManager.disableNetwork(networkId);
    }

    /**
     * The saved networks, each as its network id, BSSID and SSID.
     */
    @Override
    public List<WifiNetwork> getResults() {
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        // A null list from the manager is passed on as null, not as an empty list.
        if (configured == null) {
            return null;
        }
        List<WifiNetwork> networks = new ArrayList<>();
        for (WifiConfiguration configuration : configured) {
            // A missing SSID becomes the empty string. The BSSID is passed on as it stands, which
            // may be null.
            networks.add(new WifiNetwork(configuration.networkId, configuration.BSSID,
                    configuration.SSID != null ? configuration.SSID : ""));
        }
        return networks;
    }

    /**
     * Saves the changed network configuration; true when it was saved.
     */
    @Override
    public boolean isScanning() {
        return wifiManager.saveConfiguration();
    }

    /**
     * Wi-Fi can be used for positioning (its only caller chain is PositioningManager.isWifiEnabled,
     * which reports a map's Wi-Fi as switched off): as {@link #isEnabled()}, no network needed.
     */
    @Override
    public boolean isConnected() {
        return isEnabled();
    }

    @Override
    public String getSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // Null when the manager has no connection info. Otherwise the SSID as Android reports it.
        return info != null ? info.getSSID() : null;
    }

    /**
     * The Wi-Fi radio is on.
     */
    @Override
    public boolean isActive() {
        return wifiManager.isWifiEnabled();
    }
}
