/*
 * Runs the scanners together and throttles them by app state. start and stop bring up or shut down
 * BLE, motion and Wi-Fi, and the cell and location scanners when their flags are on. While in the
 * background, a Timer calls tick, which resolves an AppState from the last interaction and
 * background-start times, and setState applies it. Each state sets the Wi-Fi and BLE scan windows,
 * turns the motion sensors on or off and rewrites the config's Wi-Fi and motion flags; the user's
 * values are saved when leaving FOREGROUND and restored on return.
 */
package com.galtanor.obfuscated;

import android.bluetooth.le.ScanFilter;
import android.content.Context;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScanController {
    private BleScanManager bleScanner;
    private WifiScanner wifiScanner;
    private MotionSensors motionSensors;
    private LocationScanner locationScanner;
    private CellScanner cellScanner;
    private boolean cellEnabled;
    private boolean locationEnabled;
    private boolean motionEnabled;
    private boolean wifiEnabled;
    private boolean bleEnabled;
    private ScanConfig config;
    private boolean running;
    private Dispatcher dispatcher;
    private long lastTickMs;
    private long lastInteractionMs;
    private Timer timer;
    private AppState state;
    /**
     * Copies of the config's Wi-Fi and motion flags; background states overwrite the config, so
     * these hold the values FOREGROUND restores.
     */
    private boolean savedWifiEnabled;
    private boolean savedMotionEnabled;

    public ScanController(Context context, ScanConfig config, Map<Integer, ScanFilter> servicesStore) {
        this(new BleScanManager(context, config, servicesStore), new CellScanner(context), new LocationScanner(context), new MotionSensors(context), new WifiScanner(context), config);
    }

    private ScanController(BleScanManager bleScanner, CellScanner cellScanner, LocationScanner locationScanner, MotionSensors motionSensors, WifiScanner wifiScanner, ScanConfig config) {
        this.cellEnabled = false;
        this.locationEnabled = false;
        this.motionEnabled = true;
        this.running = false;
        this.dispatcher = Dispatcher.getInstance();
        this.timer = null;
        this.state = AppState.FOREGROUND;
        this.config = config;
        // applyConfig reads only the config, not the scanners, so it can run before they are
        // assigned, and it fills the saved flags that a first return to FOREGROUND restores.
        this.applyConfig(config);
        this.bleScanner = bleScanner;
        this.cellScanner = cellScanner;
        this.locationScanner = locationScanner;
        this.motionSensors = motionSensors;
        this.wifiScanner = wifiScanner;
        this.lastInteractionMs = System.currentTimeMillis();
        this.lastTickMs = System.currentTimeMillis();
    }

    private void setState(AppState state) {
        LogRecordTime now = new LogRecordTime();
        // Re-entering the current state does nothing: no event is posted and no window changes.
        // state starts as FOREGROUND, so an onForeground before any background tick changes
        // nothing here.
        if (!state.equals(this.state)) {
            // Saving must come before applyScanState, which overwrites the config flags in
            // background states. Saving only when leaving FOREGROUND keeps a move between two
            // background states from saving the forced false values.
            if (AppState.FOREGROUND.equals(this.state)) {
                this.savedWifiEnabled = this.config.isWifiEnabled();
                this.savedMotionEnabled = this.config.isMotionEnabled();
            }

            this.dispatcher.post(new PhaseChangeEvent(now, state));
            this.state = state;
            this.applyScanState(state);
            this.applyMotionState(state);
        }
    }

    private void applyMotionState(AppState state) {
        switch(state) {
            case FOREGROUND:
            case BACKGROUND_HIGH:
                this.motionSensors.start();
                break;
            case BACKGROUND_LOW:
            case BACKGROUND_SLEEP:
                this.motionSensors.stop();
        }

    }

    private void applyScanState(AppState state) {
        switch(state) {
            case FOREGROUND:
                // A zero window with zero skips leaves WifiScanner with only its 600 ms minimum
                // gap between requests.
                this.wifiScanner.setScanWindow(0L, 0);
                this.bleScanner.setScanWindow((long)this.config.getForegroundBleWindowMs(), 0);
                this.config.setWifiEnabled(this.savedWifiEnabled);
                this.config.setMotionEnabled(this.savedMotionEnabled);
                break;
            case BACKGROUND_HIGH:
                // Seconds times 1000, truncated to whole ms: 2.5 s gives 2500 ms and 0.0004 s
                // gives 0.
                this.wifiScanner.setScanWindow((long)(this.config.getHighWifiWindowSec() * 1000L), this.config.getHighWifiCount());
                this.bleScanner.setScanWindow((long)(this.config.getHighBleWindowSec() * 1000L), this.config.getHighBleCount());
                // Wi-Fi is switched off in the config in every background state; only
                // BACKGROUND_HIGH restores the saved motion flag.
                this.config.setWifiEnabled(false);
                this.config.setMotionEnabled(this.savedMotionEnabled);
                break;
            case BACKGROUND_LOW:
                this.wifiScanner.setScanWindow((long)(this.config.getLowWifiWindowSec() * 1000L), this.config.getLowWifiCount());
                this.bleScanner.setScanWindow((long)(this.config.getLowBleWindowSec() * 1000L), this.config.getLowBleCount());
                this.config.setWifiEnabled(false);
                this.config.setMotionEnabled(false);
                break;
            case BACKGROUND_SLEEP:
                this.wifiScanner.setScanWindow((long)(this.config.getSleepWifiWindowSec() * 1000L), this.config.getSleepWifiCount());
                this.bleScanner.setScanWindow((long)(this.config.getSleepBleWindowSec() * 1000L), this.config.getSleepBleCount());
                this.config.setWifiEnabled(false);
                this.config.setMotionEnabled(false);
        }

    }

    private void startTimer() {
        TimerTask tick = new TimerTask() {
            public void run() {
                ScanController.this.tick();
            }
        };
        this.timer = new Timer();
        // The period comes in seconds: 1.5 gives 1500 ms. A period below 1 ms gives 0, which makes
        // scheduleAtFixedRate throw.
        long interval = (long)(1000L * this.config.getTimerPeriodSec());
        // With a delay of 0 the first tick runs at once, then every interval ms on the Timer's own
        // thread, so setState and the scanner calls it makes run off the caller's thread.
        this.timer.scheduleAtFixedRate(tick, 0L, interval);
    }

    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }

    }

    private void tick() {
        // lastTickMs changes only in the constructor and onBackground, so it holds the time the
        // background period began, not the time of the last tick.
        AppState state = AppState.resolveState(this.lastInteractionMs, this.lastTickMs, this.config);
        this.setState(state);
    }

    public void applyConfig(ScanConfig config) {
        this.savedWifiEnabled = config.isWifiEnabled();
        this.savedMotionEnabled = config.isMotionEnabled();
    }

    public void stop() {
        // The timer is cancelled first so that no later tick reapplies a state to scanners that
        // are being stopped.
        this.stopTimer();
        if (this.bleEnabled) {
            this.bleScanner.stop();
        }

        if (this.cellEnabled && this.cellScanner != null) {
            this.cellScanner.stop();
        }

        if (this.locationEnabled && this.locationScanner != null) {
            this.locationScanner.stop();
        }

        if (this.motionEnabled) {
            this.motionSensors.stop();
        }

        if (this.wifiEnabled) {
            this.wifiScanner.stop();
        }

        this.running = false;
    }

    public void start(boolean isForeground, boolean hasLocationPermission) {
        if (!this.running) {
            // Read once per start and kept, so stop stops BLE only if this start began it.
            this.bleEnabled = this.config.isBleEnabled();
            if (this.bleEnabled) {
                this.bleScanner.start();
            }

            if (this.cellEnabled && this.cellScanner != null) {
                this.cellScanner.start();
            }

            if (this.locationEnabled && this.locationScanner != null) {
                this.locationScanner.start();
            }

            if (this.motionEnabled) {
                this.motionSensors.start();
            }

            // Wi-Fi starts only with location permission; isForeground becomes WifiScanner's
            // keepNetworks flag.
            if (hasLocationPermission) {
                this.wifiScanner.start(isForeground);
            }

            this.running = true;
        }
    }

    public boolean isWifiConnected() {
        return this.wifiScanner.isConnected();
    }

    public boolean isBleScanning() {
        return this.bleScanner.isScanning();
    }

    public boolean isBluetoothEnabled() {
        return this.bleScanner.isBluetoothEnabled();
    }

    public void onForeground() {
        if (this.running) {
            // The timer stops before the switch so that no later tick moves the state back to a
            // background one.
            this.stopTimer();
            this.setState(AppState.FOREGROUND);
        }
    }

    public void onBackground() {
        if (this.running) {
            // The background start time is reset here; tick passes it to AppState.resolveState
            // together with the last interaction time.
            this.lastTickMs = System.currentTimeMillis();
            this.startTimer();
        }
    }

    public void markInteraction() {
        this.lastInteractionMs = System.currentTimeMillis();
    }

    public void reapplyScanState() {
        // Unlike setState, this posts no event, skips the change check and leaves the motion
        // sensors alone; it only re-sends the current state's windows and config flags.
        this.applyScanState(this.state);
    }

    public AppState getState() {
        return this.state;
    }

    public void stopWifi() {
        this.wifiScanner.stop();
    }

    public boolean isMotionRunning() {
        return this.motionSensors.isRunning();
    }
}
