/*
 * Reports connectivity from the active network's NetworkInfo. The three public methods give the
 * same answer for the same context.
 */
package com.dalvorix.ginzasix.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a usable network connection. The three names are kept for their
 * callers; all of them run the same check.
 */
public class NetworkUtils {

    /**
     * True when the active network is connected. A missing connectivity service or no active
     * network counts as offline.
     */
    public static boolean isConnected(Context context) {
        // A null context counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Only the default network is checked. "Connected" means a link exists, not that a given
        // server can be reached.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }
}
