/*
 * Wraps BroadcastReceiver registration in RxJava 1 observables, each subscriber getting its own
 * receiver that is registered on subscribe and unregistered on unsubscribe. observeActionsArray
 * turns its varargs into a list, observeActions builds an action-only IntentFilter from that list,
 * and observeBroadcasts does the registering. The stream never completes or fails by itself, so
 * the only way to release a receiver is to unsubscribe.
 */
package com.galtanor.obfuscated;

import rx.subscriptions.Subscriptions;
import rx.functions.Action0;
import rx.Subscriber;
import rx.Observable;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

/**
 * Turns Android broadcasts into observables.
 */
public final class IntentObservables {
    /**
     * Each subscription registers its own receiver with this filter and unregisters it on
     * unsubscribe, so nothing is registered until someone subscribes.
     */
    public static final Observable<Intent> observeBroadcasts(final Context context, final IntentFilter intentFilter) {
        // The Kotlin intrinsic checks make a null context or filter throw when the method is
        // called, not later when someone subscribes.
        Intrinsics.checkParameterIsNotNull(context, "$receiver");
        Intrinsics.checkParameterIsNotNull(intentFilter, "intentFilter");
        Observable<Intent> observable = Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public final void call(final Subscriber<? super Intent> emitter) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Intrinsics.checkParameterIsNotNull(context, "context");
                        Intrinsics.checkParameterIsNotNull(intent, "intent");
                        // Passes on only intents whose action is one of the filter's actions.
                        if (intentFilter.matchAction(intent.getAction())) {
                            emitter.onNext(intent);
                        }
                    }
                };
                // No handler is given, so onReceive, and with it onNext, runs on the main thread.
                context.registerReceiver(receiver, intentFilter);
                // Unsubscribing is the only place the receiver is unregistered.
                emitter.add(Subscriptions.create(new Action0() {
                    @Override
                    public final void call() {
                        // Runs once for each subscription and unregisters through the same context
                        // that registered the receiver.
                        context.unregisterReceiver(receiver);
                    }
                }));
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create { sub …eceiver)\n        })\n    }");
        return observable;
    }

    public static final Observable<Intent> observeActions(Context context, List<String> actions) {
        Intrinsics.checkParameterIsNotNull(context, "$receiver");
        Intrinsics.checkParameterIsNotNull(actions, "actions");
        // Only actions are added, so the filter matches on action alone, with no categories or
        // data.
        IntentFilter intentFilter = new IntentFilter();
        // An empty list gives a filter with no actions, so nothing is ever emitted.
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        return observeBroadcasts(context, intentFilter);
    }

    public static final Observable<Intent> observeActionsArray(Context context, String... actions) {
        Intrinsics.checkParameterIsNotNull(context, "$receiver");
        Intrinsics.checkParameterIsNotNull(actions, "actions");
        // ArraysKt.toList copies the varargs into a list in the same order.
        return observeActions(context, ArraysKt.toList(actions));
    }
}
