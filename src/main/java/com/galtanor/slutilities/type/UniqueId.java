/*
 * Wraps one string as a serializable value type. equals and hashCode are null-safe on it, with a
 * null value hashing to 0, and toString returns the raw string.
 */
package com.galtanor.slutilities.type;

import java.io.Serializable;

/**
 * Immutable string identifier (e.g. of a sub map); equality and hash use only the string.
 */
public class UniqueId implements Serializable {
    private final String value;

    public UniqueId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UniqueId other = (UniqueId) obj;
        return value != null ? value.equals(other.value) : other.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns value unchanged, which is null for a UniqueId built from null.
        return value;
    }
}
