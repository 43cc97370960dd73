/*
 * Watches cell signal strength. start registers a PhoneStateListener, and on each signal-strength
 * change that listener forwards the new SignalStrength with the TelephonyManager, then the
 * neighboring cell list, to the shared Dispatcher. stop unregisters the same listener, so start
 * must run first to set telephony and listener.
 */
package com.galtanor.obfuscated;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;

public class CellScanner {
    private Context context;
    private TelephonyManager telephony;
    private Dispatcher dispatcher;
    private CellListener listener;

    public CellScanner(Context context) {
        this.dispatcher = Dispatcher.getInstance();
        this.context = context;
    }

    public void start() {
        this.listener = new CellListener();
        this.telephony = (TelephonyManager)this.context.getSystemService("phone");
        // 256 is PhoneStateListener.LISTEN_SIGNAL_STRENGTHS, so only signal-strength callbacks
        // reach the listener.
        this.telephony.listen(this.listener, 256);
        for (NeighboringCellInfo info : this.telephony.getNeighboringCellInfo()) {
        }

    }

    public void stop() {
        // A mask of 0 (LISTEN_NONE) drops this listener's registration; before start, telephony is
        // still null and this throws a NullPointerException.
        this.telephony.listen(this.listener, 0);
    }

    private class CellListener extends PhoneStateListener {
        private CellListener() {
        }

        public void onSignalStrengthsChanged(SignalStrength ss) {
            super.onSignalStrengthsChanged(ss);
            dispatcher.onSignalStrengths(ss, telephony);
            dispatcher.onNeighboringCells(telephony.getNeighboringCellInfo());
            List<NeighboringCellInfo> l = telephony.getNeighboringCellInfo();
            l.isEmpty();
            for (NeighboringCellInfo ci : l) {
            }

        }
    }
}
