/*
 * Holds a set of listeners shared across threads: add, remove and snapshot each lock on the set,
 * and forEach calls a function over a copied list. Callbacks therefore run outside the lock on the
 * caller's thread, and listeners added or removed during a pass do not change that pass.
 */
package com.galtanor.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.collections.SetsKt;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ListenerRegistry<TListener> {
    private final Set<TListener> listeners;

    public ListenerRegistry() {
        // mutableSetOf gives a LinkedHashSet, so iteration follows insertion order and adding a
        // listener twice keeps one entry.
        this.listeners = SetsKt.<TListener>mutableSetOf();
    }

    public final Marker add(TListener listener) {
        Marker marker;
        synchronized(this.listeners) {
            this.listeners.add(listener);
            marker = new Marker() {
            };
        }
        return marker;
    }

    public final List<TListener> snapshot() {
        ArrayList<TListener> copy;
        synchronized(this.listeners) {
            copy = new ArrayList<>(this.listeners);
        }
        return copy;
    }

    public final void forEach(Function1<? super TListener, Unit> f) {
        for (TListener listener : this.snapshot()) {
            f.invoke(listener);
        }

    }

    public final void remove(TListener listener) {
        synchronized(this.listeners) {
            this.listeners.remove(listener);
        }
    }
}
