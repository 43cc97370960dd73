/*
 * Creates and tracks the two database handlers an activity relies on, an UpdateChecker and a
 * MaintenanceChecker. Callers must set both callbacks before initHandlers, since each is copied
 * into its handler at build time; setting one later does not reach existing handlers. initHandlers
 * builds the pair and attaches both listeners. clearHandlers completes each handler and drops the
 * context and callbacks.
 */
package com.dalvorix.ginzasix.database;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;
import com.dalvorix.ginzasix.crash.CrashReporter;
import com.dalvorix.ginzasix.navigation.Navigator;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public final class HandlerManager {

    private final WeakReference<Context> contextRef;
    private final FirebaseDatabase firebaseDatabase;
    private final Navigator navigator;
    private final CrashReporter crashlyticsLogger;

    private DatabaseHandler.Callback firstCallback;
    private DatabaseHandler.Callback secondCallback;

    /**
     * Assigned only in initHandlers, as a fixed-size list of the update checker followed by the
     * maintenance checker.
     */
    private List<? extends DatabaseHandler> handlers;

    public HandlerManager(Context context, FirebaseDatabase firebaseDatabase, Navigator navigator, CrashReporter crashlyticsLogger) {

        this.firebaseDatabase = firebaseDatabase;
        this.navigator = navigator;
        this.crashlyticsLogger = crashlyticsLogger;
        contextRef = new WeakReference<>(context);
    }

    public final void clearHandlers() {

        for (DatabaseHandler handler : handlers) {
            handler.onComplete();
        }

        // Once the context reference is cleared, a later initHandlers on this instance returns
        // without building handlers.
        contextRef.clear();

        this.firstCallback = null;
        this.secondCallback = null;
    }

    public final DatabaseHandler.Callback getFirstCallback() {
        return firstCallback;
    }

    public final DatabaseHandler.Callback getSecondCallback() {
        return secondCallback;
    }

    public final void setFirstCallback(final DatabaseHandler.Callback firstCallback) {
        this.firstCallback = firstCallback;
    }

    public final void setSecondCallback(final DatabaseHandler.Callback secondCallback) {
        this.secondCallback = secondCallback;
    }

    public final void initHandlers() {

        final Context context = contextRef.get();
        // If the context has been collected, no handlers are built and the list stays as it was.
        if (context == null) {
            return;
        }

        UpdateChecker updateChecker = new UpdateChecker(context, firebaseDatabase, navigator, crashlyticsLogger);
        // The first callback goes to the update checker and the second to the maintenance checker.
        updateChecker.setCallback(getFirstCallback());
        MaintenanceChecker maintenanceChecker = new MaintenanceChecker(context, firebaseDatabase, navigator, crashlyticsLogger);
        maintenanceChecker.setCallback(getSecondCallback());
        handlers = Arrays.asList(updateChecker, maintenanceChecker);

        // Listeners attach only after both handlers have their callbacks, so neither can fire
        // without one.
        for (DatabaseHandler handler : handlers) {
            handler.attachListener();
        }
    }
}
