/*
 * Wraps one int floor number as an immutable, serializable value, with equality by that number, a
 * hash equal to the number itself and a natural ordering by it.
 */
package com.galtanor.slutilities.type;

import java.io.Serializable;

public class FloorNr implements Serializable, Comparable {
    private final int value;

    public FloorNr(int value) {
        this.value = value;
    }

    public FloorNr(FloorNr other) {
        this.value = other.value;
    }

    /**
     * Returns -1, 0 or 1 by plain int comparison rather than subtraction, so extreme values cannot
     * overflow; e.g. floor 3 against floor -2 gives 1.
     */
    public int compare(FloorNr other) {
        return value == other.value ? 0 : (value < other.value ? -1 : 1);
    }

    /**
     * Raw Comparable entry point: a non-FloorNr argument throws ClassCastException, and null
     * throws NullPointerException when compare reads its value.
     */
    public int compareTo(Object o) {
        return compare((FloorNr) o);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FloorNr other = (FloorNr) obj;
        return value == other.value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    public int intValue() {
        return value;
    }

    public Integer integerValue() {
        return value;
    }

    @Override
    public String toString() {
        return "FloorNr [id=" + value + "]";
    }

}
