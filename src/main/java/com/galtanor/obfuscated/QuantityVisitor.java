/*
 * Wraps a single int index. Equality and the hash code come from the index alone, so two instances
 * with the same index are interchangeable as map or set keys.
 */
package com.galtanor.obfuscated;

/**
 * The index of a radio in the radio map's beacon index (the compact form in which cells refer to
 * radios).
 */
public class QuantityVisitor {
    private final int index;

    public QuantityVisitor(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof QuantityVisitor && index == ((QuantityVisitor) obj).index;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
