/*
 * Reports whether an active network is connected and runs registered runnables whenever a
 * connectivity-change broadcast arrives. start subscribes to that broadcast action through
 * IntentObservables and stop unsubscribes. Between the two calls, each received intent runs every
 * listener in the order they were added.
 */
package com.galtanor.obfuscated;

import rx.functions.Action1;
import rx.Subscription;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public final class ConnectivityMonitor implements ConnectivityWatcher {
    private final Context appContext;
    private Subscription connectivitySubscription;
    private final List<Runnable> listeners = CollectionsKt.mutableListOf(new Runnable[0]);

    public ConnectivityMonitor(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.appContext = context;
    }

    @Override
    public void addListener(Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "l");
        this.listeners.add(runnable);
    }

    @Override
    public boolean isConnected() {
        // A missing service or one of another type counts as not connected.
        Object systemService = this.appContext.getSystemService("connectivity");
        if (!(systemService instanceof ConnectivityManager)) {
            systemService = null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // True only when an active network exists and reports itself connected.
        if (activeNetworkInfo != null) {
            NetworkInfo currentNetworkInfo = null;
            if (connectivityManager != null) {
                currentNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (currentNetworkInfo != null ? currentNetworkInfo.isConnected() : false) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeListener(Runnable runnable) {
        Intrinsics.checkParameterIsNotNull(runnable, "l");
        this.listeners.remove(runnable);
    }

    @Override
    public void start() {
        this.connectivitySubscription = IntentObservables.observeActionsArray(this.appContext, "android.net.conn.CONNECTIVITY_CHANGE").subscribe(new Action1<Intent>() {
            @Override
            public final void call(Intent intent) {
                ConnectivityMonitor.this.notifyListeners();
            }
        });
    }

    @Override
    public void stop() {
        Subscription subscription = this.connectivitySubscription;
        // If start was never called, stop does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private final void notifyListeners() {
        // Listeners run one after another in insertion order; a runnable added twice runs twice,
        // and removeListener drops one occurrence.
        for (Runnable runnable : this.listeners) {
            runnable.run();
        }
    }
}
