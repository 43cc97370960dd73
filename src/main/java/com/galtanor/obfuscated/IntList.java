package com.galtanor.obfuscated;

/** A growable list of ints. */
public class IntList {
    /**
     * Only the first size entries are in use; the array may be longer.
     */
    public int[] items;
    public int size;
    public boolean ordered;

    /** Creates an ordered array with a capacity of 16. */
    public IntList() {
        this(true, 16);
    }

    /** Creates an ordered array with the specified capacity. */
    public IntList(int capacity) {
        this(true, capacity);
    }

    /**
     * @param ordered Whether the order of elements is kept.
     * @param capacity Initial size of the backing array.
     */
    public IntList(boolean ordered, int capacity) {
        this.ordered = ordered;
        items = new int[capacity];
    }

    @Override
    public String toString() {
        if (size == 0) return "[]";
        int[] items = this.items;
        StringBuilder buffer = new StringBuilder(32);
        buffer.append('[');
        buffer.append(items[0]);
        for (int i = 1; i < size; i++) {
            buffer.append(", ");
            buffer.append(items[i]);
        }
        buffer.append(']');
        return buffer.toString();
    }
}
