package com.galtanor.obfuscated;

import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleScanner {

	private static final Logger LOG = LoggerFactory.getLogger();

    // Results were requested.
    private boolean running = false;
    // Timer that ends the current scan cycle.
    private final Handler checkHandler = new Handler();
    // Timer that restarts the scan cycle.
    private final Handler restartHandler = new Handler();
    // Timer for intermediate result flushes.
    private final Handler cycleHandler = new Handler();
    // Scan is active (not sleeping between scans)
    private boolean scanActive = false;
    // Count of wait extra iterations before next scan
    private int waitCycles = 0;
    // Count of remaining iterations
    private int remainingCycles;
    // Number of result flushes since start
    private long cycleCount = 0;
    // List for pending scan results
    private List<AndroidScanResult> pendingResults;
    private List<ScanListener> listeners = new ArrayList<>();

    private ScannerDevice scannerDevice;
    private ScannerDevice.WakeLock wakeLock = null;
	private ScanScheduler timing;
	private ScanResultBuilder resultBuilder;
	private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();

    public BleScanner(Context context, long measurementTime, Map<Integer, ScanFilter> scanFilters) {
		this(new AndroidScannerDevice(context), new ScanScheduler(measurementTime), scanFilters);
	}
	public BleScanner(Context context, Map<Integer, ScanFilter> scanFilters) {
		this(context, 1300L, scanFilters);
	}

	private BleScanner(ScannerDevice scannerDevice, ScanScheduler timing, Map<Integer, ScanFilter> scanFilters) {

        this.scannerDevice = scannerDevice;
        this.timing = timing;
		this.resultBuilder = new ScanResultBuilder(scanFilters);

        // Create a wake lock if the scanner device supports it; start() acquires it
        if (this.scannerDevice.supportsWakeLock()) {
            wakeLock = this.scannerDevice.createWakeLock( PowerManager.PARTIAL_WAKE_LOCK, "BleScanWakeLock");
        }
    }

	private static class WeakScanListener implements ScannerDevice.ScanCallback{
		private final WeakReference<BleScanner> owner;

		public WeakScanListener(BleScanner owner)
		{
			this.owner = new WeakReference<>(owner);
		}

		@Override
		public void onScanRecord(final LogRecordTime time, final String identifierKey, final int msb, final int rssi, final byte[] scanRecord)
		{
			final BleScanner scanner = owner.get();
			if (scanner != null)
			{
				scanner.callbackExecutor.submit(new Runnable() {
					public void run() {
						scanner.onScanRecord(time, identifierKey, msb, rssi, scanRecord);
					}
				});
			}
		}
	}

	private ScannerDevice.ScanCallback scanCallback = new WeakScanListener(this);

	private synchronized void onScanRecord(LogRecordTime time, String identifier, int msb, int rssi, byte[] scanRecord){

		// create raw scan record (will be dispatched)
		RawScanRecord rawScanRecord = new RawScanRecord(time, "", identifier, rssi, msb, scanRecord);
		Dispatcher.getInstance().dispatch(rawScanRecord);

		// store scan for later dispatch
		AndroidScanResult scanResult = resultBuilder.build(time, identifier, rssi, msb, scanRecord);
		pendingResults.add(scanResult);
	}

	Runnable cycleRunnable = new Runnable() {
		@Override
		public void run() {
			// Flush previously collected results
			flushPending();

			if (waitCycles > 0) {
				--waitCycles;
			} else {
				waitCycles = timing.getAttempts();
			}
			--remainingCycles;
			if (remainingCycles > 0) {
				synchronized (this) {
					pendingResults = new ArrayList<>();
				}
				cycleHandler.postDelayed(this, timing.getBaseIntervalMs());
			}
		}
	};

	private synchronized void notifyListeners(List<AndroidScanResult> scanResults){
		for(ScanListener l : this.listeners){
			l.onScanResults(scanResults);
		}
	}

    private void startCycle() {
        // Start a scan cycle with a pre-defined duration
        synchronized (this) {
            if (!running)
                return;
            startScan();
            // Extra cycles have to be completed before scan will restart
            remainingCycles = timing.getExtraIntervals();
            // Reset "wait" counter
            waitCycles = timing.getAttempts();
            // Start a new pending results list and schedule the next intermediate flush
			synchronized (this) {
				pendingResults = new ArrayList<>();
			}
			if (remainingCycles > 0) {
				cycleHandler.postDelayed(cycleRunnable, timing.getBaseIntervalMs());
			}

            // Now we need to know when to stop the scan
            checkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Flush results
                    flushPending();
                    // Stop scan
                    stopScan();
					// keep going without a limit or until the requested number of cycles is reached
					boolean pastScan = (timing.getScanCount() == 0);
					long results = timing.getScanCount() - cycleCount;
					boolean adapted = (pastScan || (results > 0));
                    // Continue or stop the whole cycle
                    if (adapted) {
                        scheduleNextCycle();
                    } else {
						// stop
                        stop();
                    }
                }
            }, timing.getCurrentIntervalMs());
        }
    }
    private void scheduleNextCycle() {
        if (!running) {
            return;
        }
        restartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCycle();
            }
        }, timing.getDelayMs());
    }

    //----------------------------------------------------------------------------------------------
    // Detailed scanner methods
    //----------------------------------------------------------------------------------------------
    private void startScan() {
        scanActive = true;
        if(scannerDevice.isAvailable()) {
            scannerDevice.startScan(scanCallback);
        }
    }
    private void stopScan() {
        if(scannerDevice.isAvailable()) {
             try {
                 scannerDevice.stopScan(scanCallback);
             } catch (NullPointerException e)
             {
             	LOG.log(EventId.ANDROID_BLE_MANAGER_CORE__NULLPOINTER_STOP_SCAN, e);
             }

        }

        scanActive = false;
    }

    private void flushPending() {
		synchronized (this) {
			synchronized (this) {
				++cycleCount;
			}
			// Extract and clear pending results
			List<AndroidScanResult> pending = pendingResults;
			pendingResults = new ArrayList<>();
			notifyListeners(pending);
		}
    }

    //----------------------------------------------------------------------------------------------
    // Public interface
    //----------------------------------------------------------------------------------------------
    public void stop() {
        if (!running)
            return;
        synchronized (this) {
            running = false;
            // Stop the current cycle
            cycleHandler.removeCallbacksAndMessages(null);
            checkHandler.removeCallbacksAndMessages(null);
            restartHandler.removeCallbacksAndMessages(null);
			// Stop and close scanner
			stopScan();
			scannerDevice.close();
			// remove wake lock
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
        }
    }

    public void start(int scans) {
        if (running)
            return;

        synchronized (this) {
			cycleCount = 0;
		}
        // Update state
        running = true;
        // Open scanner
        scannerDevice.open();
		timing.setScanCount(scans);

        // Lock if necessary
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock.acquire();
        }

        // Start the cycles
        startCycle();
    }

    public void setScanWindow(long time, int attempts) {
        timing.schedule(time, attempts);
        if (!scanActive) {
            // Reset timers
            restartHandler.removeCallbacksAndMessages(null);
            cycleHandler.removeCallbacksAndMessages(null);
            scheduleNextCycle();
        }
    }

    public synchronized void addListener(ScanListener l){
        this.listeners.add(l);
    }
    public synchronized void removeListener(ScanListener l){
        this.listeners.remove(l);
    }
    public boolean isScanning(){
	    if(scannerDevice != null){
	        return scannerDevice.isAvailable();
	    }
	    return false;
    }

    public boolean isBluetoothEnabled(){
        return scannerDevice.isBluetoothEnabled();
    }
}
