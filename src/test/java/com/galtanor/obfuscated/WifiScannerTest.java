/*
 * Under Robolectric, gives the shadow Wi-Fi manager two scan results, starts the SDK's Wi-Fi
 * scanner, runs the main looper, and takes the snapshot delivered on the Wi-Fi bus. The checks
 * show that one delivery carries both access points in the order given. They also show that the
 * level becomes a double, the quantity type follows the frequency band, and a receive time is
 * stamped. The listener is registered before start, and tearDown removes it and stops the scanner.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Wi-Fi scans of Android's Wi-Fi manager reach the Wi-Fi bus through the SDK's scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScannerTest {

    /**
     * Holds at most 10 snapshots, and add throws once it is full.
     */
    private final BlockingQueue<WifiScanResult> snapshots = new ArrayBlockingQueue<>(10);
    private final ScanSnapshotListener listener = new ScanSnapshotListener() {
        @Override
        public void onReset() {
        }

        @Override
        public void onSnapshot(WifiScanResult snapshot) {
            snapshots.add(snapshot);
        }
    };
    /**
     * Kept in a field so tearDown can stop it even when an assertion fails. It stays null if the
     * test failed before creating it.
     */
    private WifiScanner scanner;

    @After
    public void tearDown() {
        WifiBus.removeListener(listener);
        if (scanner != null) {
            scanner.stop();
        }
    }

    private static ScanResult accessPoint(String bssid, int level, int frequency) {
        // Only BSSID, SSID, level and frequency are set, and both entries share the same SSID.
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.SSID = "mall";
        result.level = level;
        result.frequency = frequency;
        return result;
    }

    @Test
    public void scanResultsReachTheWifiBusAsOneScan() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                accessPoint("00:11:22:33:44:55", -61, 2437),
                accessPoint("66:77:88:99:aa:bb", -75, 5180)));
        WifiBus.addListener(listener);

        scanner = new WifiScanner(context);
        scanner.start(false);
        // Idling the main looper runs the tasks queued on it, so that work the scanner posted
        // there runs before the poll.
        shadowOf(Looper.getMainLooper()).idle();

        WifiScanResult scan = snapshots.poll(5, TimeUnit.SECONDS);
        // poll returns null on timeout, so a missing snapshot fails here with a
        // NullPointerException.
        assertEquals(2, scan.getWifiEntries().size());
        WifiScanEntry first = scan.getWifiEntries().get(0);
        assertEquals("00:11:22:33:44:55", first.getBssid());
        assertEquals(-61.0, first.getDoubleValue(), 0.0);
        // 2437 MHz lies in the 2.4 GHz band and 5180 MHz in the 5 GHz band, so each entry's type
        // follows its frequency.
        assertEquals(QuantityType.WIFI_2p4GHz, first.getSensor());
        assertEquals(QuantityType.WIFI_5GHz, scan.getRecord(1).getSensor());
        // receiveTimeMs1970 must be positive, which shows the scan was stamped on arrival.
        assertTrue(scan.getLogRecordTime().receiveTimeMs1970 > 0);
    }
}
