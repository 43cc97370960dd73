/*
 * Static fan-out for Wi-Fi scans: publish copies the WifiScanResult once and queues onSnapshot
 * with that copy for each ScanSnapshotListener on the CallbackExecutor thread, and reset queues
 * onReset the same way. WifiScanner publishes results while scanning is enabled and resets after
 * repeated stalls. Unlike ScanBus, nothing here takes a lock.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WifiBus {
    private static Set<ScanSnapshotListener> listeners = new HashSet();
    private static List<WifiScanEntry> entries = new ArrayList();

    public WifiBus() {
    }

    public static void reset() {
        notifyReset();
    }

    public static void addListener(ScanSnapshotListener listener) {
        listeners.add(listener);
    }

    public static void publish(WifiScanResult eventArgs) {
        notifySnapshot(eventArgs);
    }

    /**
     * Each task captures its listener at queue time, so removing a listener does not cancel tasks
     * already queued for it.
     */
    private static void dispatch(final ListenerAction<ScanSnapshotListener> action) {
        for (final ScanSnapshotListener listener : listeners) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    action.invoke(listener);
                }
            });
        }

    }

    private static void notifyReset() {
        dispatch(new ListenerAction<ScanSnapshotListener>() {
            public void invoke(ScanSnapshotListener listener) {
                listener.onReset();
            }
        });
    }

    public static void removeListener(ScanSnapshotListener listener) {
        listeners.remove(listener);
    }

    private static void notifySnapshot(final WifiScanResult snapshot) {
        final WifiScanResult copy = snapshot.copy();
        dispatch(new ListenerAction<ScanSnapshotListener>() {
            public void invoke(ScanSnapshotListener listener) {
                listener.onSnapshot(copy);
            }
        });
    }
}
