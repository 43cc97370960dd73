package com.galtanor.obfuscated;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener contexts of a {@link ListenerHolder}; safe to iterate while listeners are added or
 * removed.
 */
public class ListenerList extends CopyOnWriteArrayList<Sample> {
}
