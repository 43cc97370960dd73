/*
 * Holds a single Sample set through setListener, alongside a ListenerList and a raw list that
 * subclasses can reach.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;

public class ListenerHolder implements ListenerRegistrar {

    protected final ListenerList listeners = new ListenerList();
    protected final ArrayList entries = new ArrayList();

    protected Sample listener;

    @Override
    public void setListener( Sample sample ) {
        listener = sample;
    }

}
