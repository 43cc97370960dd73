/*
 * Paces repeated Wi-Fi scans and reports their results. Each results callback posts the snapshot
 * to the Dispatcher, publishes it on WifiBus while scanning is enabled, and calls
 * scheduleNextScan, which posts the next requestScan on a Handler after a delay set by
 * setScanWindow's interval and skip count. A watchdog Timer checks every 5 s for stalled results,
 * rescans, and sends WifiBus.reset after repeated stalls. scanStartNanos, set by every
 * requestScan, is the shared clock for both pacing and the watchdog.
 */
package com.galtanor.obfuscated;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WifiScanner {
    private List<WifiScan.WifiNetwork> networks;
    private WifiScan wifi;
    private WifiScan.WifiScanSession session = null;
    private Timer timer;
    private int failedScans = 0;
    private boolean resetReported = false;
    private boolean watchdogRescan = false;
    private long lastScanTime = 0L;
    private long scanStartNanos = 0L;
    private Dispatcher dispatcher;
    private Handler handler;
    private long scanIntervalMs;
    private boolean scheduled;
    private int pendingSkips;
    private int skipsPerWindow;
    private boolean started;
    private boolean scanningEnabled;
    private boolean keepNetworks;
    private WifiScan.WifiScanListener listener;

    public WifiScanner(Context context) {
        this.dispatcher = Dispatcher.getInstance();
        // new Handler() binds to the constructing thread's Looper, so this object must be built on
        // a Looper thread, and the delayed rescans run there.
        this.handler = new Handler();
        this.scanIntervalMs = 0L;
        this.scheduled = false;
        this.pendingSkips = 0;
        this.skipsPerWindow = 0;
        this.started = false;
        this.scanningEnabled = false;
        this.keepNetworks = false;
        this.listener = new WifiScan.WifiScanListener() {
            public void onResults(WifiScanResult snapshot) {
                WifiScanner.this.watchdogRescan = false;
                WifiScanner.this.dispatcher.log(WifiScanner.this.wifi.getSsid());
                WifiScanner.this.dispatcher.post(snapshot);
                if (WifiScanner.this.scanningEnabled) {
                    WifiBus.publish(snapshot);
                }

                WifiScanner.this.scheduleNextScan();
                WifiScanner.this.lastScanTime = snapshot.getTimestamp().receiveTimeNs;
            }
        };
        this.wifi = new WifiManagerImpl(context);
    }

    private void startScanning() {
        if (!this.started) {
            this.started = true;
            // Cleared on each start, so at most one WifiBus.reset is sent per start.
            this.resetReported = false;
            if (this.keepNetworks) {
                this.restoreNetworks();
            }

            if (this.wifi.isActive()) {
                this.session = this.wifi.createSession(2, "WIFI_MODE_SCAN_ONLY_tag");
                this.session.start();
            }

            this.wifi.addListener(this.listener);
            this.requestScan();
            // Watchdog: rescan when no results arrived within the interval plus five seconds
            TimerTask task = new TimerTask() {
                public void run() {
                    long now = System.nanoTime();
                    // With a 10000 ms interval, a stall means more than 15 s (1.5E10 ns) since the
                    // last request. The first check runs right after requestScan, so it does not
                    // count as a stall.
                    if ((double)(now - WifiScanner.this.scanStartNanos) > (double)(WifiScanner.this.scanIntervalMs + 5000L) * 1E06) {
                        WifiScanner.this.requestScan();
                        WifiScanner.this.watchdogRescan = true;
                        // failedScans is tested before it is incremented, so across consecutive
                        // stalls the reset goes out on the fourth one (count 3), once per start
                        // and only while scanning is enabled.
                        if (WifiScanner.this.failedScans >= 3 && !WifiScanner.this.resetReported && WifiScanner.this.scanningEnabled) {
                            WifiBus.reset();
                            WifiScanner.this.resetReported = true;
                        }

                        ++WifiScanner.this.failedScans;
                    } else {
                        // A check that finds a recent request clears the stall count, unless that
                        // request was the watchdog's own rescan.
                        if (!WifiScanner.this.watchdogRescan) {
                            WifiScanner.this.failedScans = 0;
                        }
                    }

                }
            };
            this.timer = new Timer();
            this.timer.scheduleAtFixedRate(task, 0L, 5000L);
        }
    }

    private void requestScan() {
        boolean started = this.wifi.startScan();
        this.dispatcher.log("wifi.startScan(): " + started);
        // The time is recorded whether startScan returned true or false, so a refused request
        // still restarts both the pacing clock and the watchdog clock.
        this.scanStartNanos = System.nanoTime();
    }

    private void restoreNetworks() {
        this.networks = this.wifi.getResults();
        if (this.networks != null) {
            for(int i = 0; i < this.networks.size(); ++i) {
                this.wifi.isAvailable(this.networks.get(i).getRssi());
            }

        }
    }

    private void disableNetworks() {
        if (this.networks != null) {
            for(int i = 0; i < this.networks.size(); ++i) {
                this.wifi.setEnabled(this.networks.get(i).getRssi(), false);
            }

            this.wifi.isScanning();
        }
    }

    private void scheduleNextScan() {
        long needed;
        // While skips remain, the rescan goes out at once. When they run out, the counter refills
        // and the wait is whatever is left of the interval since the last request, but at least
        // what is left of 600 ms. With an interval of 10000 and 2 skips, two immediate rescans
        // follow; if the third request took 1500 ms to answer, the wait is 8500 ms, giving three
        // scans per window.
        if (this.pendingSkips > 0) {
            --this.pendingSkips;
            needed = 0L;
        } else {
            this.pendingSkips = this.skipsPerWindow;
            long elapsedMs = (long)((int)((double)(System.nanoTime() - this.scanStartNanos) / 1E06));
            long neededHardware = Math.max(600L - elapsedMs, 0L);
            needed = Math.max(this.scanIntervalMs - elapsedMs, neededHardware);
        }

        // scheduled stays true until the posted runnable runs, which tells setScanWindow whether a
        // delayed rescan is pending.
        this.scheduled = true;
        this.handler.postDelayed(new Runnable() {
            public void run() {
                WifiScanner.this.scheduled = false;
                WifiScanner.this.requestScan();
            }
        }, needed);
    }

    public void stop() {
        if (this.started) {
            this.wifi.removeListener(this.listener);
            if (this.timer != null) {
                this.timer.cancel();
                this.timer.purge();
            }

            if (this.keepNetworks) {
                this.disableNetworks();
            }

            if (this.session != null && this.session.isRunning()) {
                this.session.stop();
            }

            this.started = false;
        }
    }

    public void setScanWindow(long scanIntervalMs, int skippedScansPerScan) {
        this.scanIntervalMs = scanIntervalMs;
        this.pendingSkips = skippedScansPerScan;
        this.skipsPerWindow = skippedScansPerScan;
        // A pending delayed rescan is dropped and rescheduled at once under the new window;
        // removeCallbacksAndMessages(null) clears everything queued on this Handler. If no rescan
        // is pending, the new window applies after the next results arrive.
        if (this.scheduled) {
            this.handler.removeCallbacksAndMessages((Object)null);
            this.scheduleNextScan();
        }

    }

    public void start(boolean forever) {
        this.scanningEnabled = true;
        // forever becomes keepNetworks, which decides whether startScanning restores and stop
        // disables the stored networks; a call while already started only updates the two flags.
        this.keepNetworks = forever;
        this.startScanning();
    }

    public boolean isConnected() {
        return this.wifi.isConnected();
    }
}
