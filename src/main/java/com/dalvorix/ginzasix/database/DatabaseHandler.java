/*
 * Base for listeners on a Firebase Realtime Database path given at construction. A subclass builds
 * its ValueEventListener in createListener. attachListener registers that listener and keeps it.
 * onComplete removes the kept listener and clears the weak context reference. The Callback is only
 * stored here, for subclasses to call when they finish.
 */
package com.dalvorix.ginzasix.database;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.lang.ref.WeakReference;

public abstract class DatabaseHandler {

    public interface Callback {

        void onComplete();
    }

    private final Context context;

    private final WeakReference<Context> contextRef;
    /**
     * Despite the name, this is the DatabaseReference at the child path, not a listener.
     */
    private final DatabaseReference listener;

    private Callback callback;
    private ValueEventListener attachedListener;

    public DatabaseHandler(Context context, FirebaseDatabase firebaseDatabase, String childPathString) {

        contextRef = new WeakReference<>(context);
        this.context = contextRef.get();
        this.listener = firebaseDatabase.getReference().child(childPathString);
    }

    protected final Context getContext() {

        return this.context;
    }

    private void removeListener() {

        // The null check and reset make repeated onComplete calls harmless.
        if (attachedListener != null) {
            listener.removeEventListener(attachedListener);
        }
        attachedListener = null;
    }

    public abstract ValueEventListener createListener();

    public void onComplete() {
        removeListener();
        // Only the weak reference is cleared; getContext keeps returning the context captured at
        // construction.
        contextRef.clear();
    }

    public final void attachListener() {

        // Each call creates a fresh listener through the subclass and keeps it as the one
        // onComplete will remove.
        ValueEventListener listener = this.createListener();
        Query destination = this.listener;
        destination.addValueEventListener(listener);
        attachedListener = listener;
    }

    public final Callback getCallback() {
        return callback;
    }

    public final void setCallback(final Callback callback) {
        this.callback = callback;
    }
}
