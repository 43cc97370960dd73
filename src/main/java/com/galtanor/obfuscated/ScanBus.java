/*
 * Fans each BeaconScan out to every registered ScanResultListener on the CallbackExecutor thread.
 * All access to the listener set locks on the class. Listeners receive the object returned by
 * scan.copy() rather than the caller's object, and all of them share that one copy.
 */
package com.galtanor.obfuscated;

import java.util.HashSet;
import java.util.Set;

public class ScanBus {
    private static Set<ScanResultListener> listeners = new HashSet();

    public ScanBus() {
    }

    public static synchronized void addListener(ScanResultListener listener) {
        listeners.add(listener);
    }

    public static void publish(BeaconScan scan) {
        notifyListeners(scan);
    }

    /**
     * The class lock covers only queueing; the callbacks run later on the executor thread, outside
     * it.
     */
    private static synchronized void dispatch(final ListenerAction<ScanResultListener> action) {
        for (final ScanResultListener listener : listeners) {
            CallbackExecutor.getInstance().execute(new Runnable() {
                public void run() {
                    action.invoke(listener);
                }
            });
        }

    }

    public static synchronized void removeListener(ScanResultListener listener) {
        listeners.remove(listener);
    }

    private static synchronized void notifyListeners(final BeaconScan scan) {
        final BeaconScan copy = scan.copy();
        dispatch(new ListenerAction<ScanResultListener>() {
            public void invoke(ScanResultListener listener) {
                listener.onScan(copy);
            }
        });
    }
}
