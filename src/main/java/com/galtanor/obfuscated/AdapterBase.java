/*
 * Holds two flags for each adapted type, set after construction and read back by callers; both
 * start as false.
 */
package com.galtanor.obfuscated;

/**
 * Base of the per-type value adapters of {@link JavaTypeAdapters}: whether values of the type are
 * immutable (so can be shared instead of copied) and whether null is accepted.
 *
 * @param <T> the type adapted
 */
public abstract class AdapterBase<T> {
    /**
     * False by default, so values count as mutable until setImmutable(true) is called.
     */
    private boolean immutable;
    private boolean acceptsNull;

    public boolean isImmutable() {
        return immutable;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    public boolean getAcceptsNull() {
        return acceptsNull;
    }

    public void setAcceptsNull(boolean acceptsNull) {
        this.acceptsNull = acceptsNull;
    }
}
