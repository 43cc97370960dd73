/*
 * Posts one Wi-Fi result and one raw BLE record with fixed times through the Dispatcher singleton,
 * and reads back the lines Robolectric's ShadowLog kept under Dispatcher.TAG. Each line is parsed
 * with LogRecordWrapperAdapter and its data compared with the original by equals, so every field
 * has to survive the written form. The first post, made before the tag is loggable, must leave no
 * line.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * The sensor log: records the scanners hand to the dispatcher are written while verbose logging is
 * on, and the log reader reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    @Test
    public void recordsAreLoggedAndReadBack() throws Exception {
        WifiScanResult wifi = new WifiScanResult(new LogRecordTime(1000L, 2000L),
                Arrays.asList(new WifiScanEntry("00:11:22:33:44:55", -61, 2437)));
        RawScanRecord ble = new RawScanRecord(new LogRecordTime(1001L, 2001L), "", "66:77:88:99:AA:BB", -80, -59,
                ByteUtils.hexToBytes("0201060709534c2d47656e"));

        // Off: nothing is written.
        Dispatcher.getInstance().post(wifi);
        assertTrue(ShadowLog.getLogsForTag(Dispatcher.TAG).isEmpty());

        // Making the tag loggable at VERBOSE on the shadow is what switches writing on for the
        // posts that follow.
        ShadowLog.setLoggable(Dispatcher.TAG, Log.VERBOSE);
        Dispatcher.getInstance().post(wifi);
        // post and dispatch each write one line, in call order, so the first line is the Wi-Fi
        // record and the second the BLE record.
        Dispatcher.getInstance().dispatch(ble);

        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(Dispatcher.TAG);
        assertEquals(2, lines.size());
        LogRecordWrapper first = (LogRecordWrapper) new LogRecordWrapperAdapter().parse(lines.get(0).msg);
        LogRecordWrapper second = (LogRecordWrapper) new LogRecordWrapperAdapter().parse(lines.get(1).msg);
        assertEquals(wifi, first.getData());
        assertEquals(ble, second.getData());
    }
}
