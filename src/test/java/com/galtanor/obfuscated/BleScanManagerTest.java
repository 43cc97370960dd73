/*
 * Checks that BleScanManager turns results from the shadow LE scanner into one BeaconScan
 * published on ScanBus, and that it holds its wake lock only between start and stop. The manager
 * is built with a proxy scan config and an empty filter map. The first test seeds the scanner
 * before starting and registers a listener that queues every published scan. It then waits for the
 * scanner thread and advances the main looper past the first flush.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * BLE advertisements heard by Android's LE scanner reach the scan bus as one BLE scan, sorted into
 * iBeacon and generic BLE readings.
 */
@RunWith(RobolectricTestRunner.class)
public class BleScanManagerTest {

    /**
     * With a capacity of 10, add throws if more than ten scans arrive before the test polls them.
     */
    private final BlockingQueue<BeaconScan> scans = new ArrayBlockingQueue<>(10);
    /**
     * tearDown must remove this same listener instance, so it is kept in a field.
     */
    private final ScanResultListener listener = scans::add;
    private BleScanManager manager;

    @After
    public void tearDown() {
        ScanBus.removeListener(listener);
        // manager stays null when a test fails before it is constructed.
        if (manager != null) {
            manager.stop();
        }
    }

    /** A scan config that answers 1300 for every setting. */
    private static ScanConfig scanConfig() {
        // The handler ignores which method is called and its arguments. The 1400 ms looper advance
        // in the first test is set just above this 1300.
        return (ScanConfig) Proxy.newProxyInstance(ScanConfig.class.getClassLoader(),
                new Class[] {ScanConfig.class}, (proxy, method, args) -> 1300);
    }

    private static byte[] hex(String hex) {
        // The spaces only group the fields for reading and are stripped before conversion.
        return ByteUtils.hexToBytes(hex.replace(" ", ""));
    }

    @Test
    public void advertisementsReachTheScanBusAsOneScan() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // An iBeacon (flags, Apple manufacturer data: uuid, major 7, minor 300, tx power -59) and a
        // device known by its name.
        byte[] iBeacon = hex("020106 1AFF4C000215 f7826da64fa24e988024bc5b71e0893e 0007 012C C5");
        byte[] named = hex("020106 0709 534c2d47656e");
        // Both results are queued on the shadow scanner before start: RSSI -70 for the iBeacon and
        // -80 for the named device.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(
                adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(iBeacon), -70, 1L));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(
                adapter.getRemoteDevice("66:77:88:99:AA:BB"), ScanRecord.parseFromBytes(named), -80, 2L));
        ScanBus.addListener(listener);

        manager = new BleScanManager(context, scanConfig(), new HashMap<Integer, ScanFilter>());
        manager.start();
        // The readings are collected on the scanner's own thread; the cycle's first flush follows.
        Thread.sleep(300);
        // The 300 ms sleep gives the scanner thread time to collect. Idling the main looper for
        // 1400 ms then runs the posted flush.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));

        // poll waits up to five seconds and returns null on timeout, which assertNotNull then
        // reports.
        BeaconScan scan = scans.poll(5, TimeUnit.SECONDS);
        assertNotNull(scan);
        List<MeasurementRecord> records = scan.getRecords();
        assertEquals(2, records.size());
        // Generic BLE readings come before iBeacons.
        assertEquals(QuantityType.BLE_GENERIC, records.get(0).getSensor());
        assertEquals("SL-Gen", ((DeviceIdentifier) records.get(0).getUnit()).getIdString());
        // The iBeacon is identified by its UUID, major 7 and minor 300. Its value is its result's
        // RSSI of -70, not the advertised tx power.
        assertEquals(new RadioMapId("f7826da6-4fa2-4e98-8024-bc5b71e0893e", 7, 300), records.get(1).getUnit());
        assertEquals(-70.0, records.get(1).getDoubleValue(), 0.0);
    }

    @Test
    public void scannerHoldsTheWakeLockOnlyWhileStarted() {
        Context context = RuntimeEnvironment.getApplication();
        // The permission is granted before the manager is constructed, and getLatestWakeLock right
        // after construction shows the lock is created there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK);

        manager = new BleScanManager(context, scanConfig(), new HashMap<Integer, ScanFilter>());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        // The lock exists but is not held until start, and stop releases it again.
        assertFalse(lock.isHeld());
        manager.start();
        assertTrue(lock.isHeld());
        manager.stop();
        assertFalse(lock.isHeld());
    }
}
