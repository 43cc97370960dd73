/*
 * Parses a dotted version into one int per part and orders versions by those ints, treating the
 * shorter one as padded with zeros. compareTo drives both isOlderThan and equals. hashCode drops
 * trailing zero parts so that versions equal under compareTo, such as 3.1 and 3.1.0, also hash
 * alike. toString returns the input text after trimming.
 */
package com.galtanor.slutilities.type;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A dotted version such as "4.13.1". Parts are compared as numbers, left to right; a missing
 * part counts as 0, so "3.1" equals "3.1.0".
 */
public class Version implements Serializable, Comparable<Version> {
    private final String text;
    private final int[] parts;

    public Version(String text) {
        this.text = text.trim();
        String[] pieces = this.text.split("\\.");
        parts = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            // Throws NumberFormatException for a part that is not a number.
            parts[i] = Integer.parseInt(pieces[i].trim());
        }
    }

    /**
     * Index past the end reads as 0, which is what lets versions of different lengths compare part
     * by part.
     */
    private int part(int i) {
        return i < parts.length ? parts[i] : 0;
    }

    @Override
    public int compareTo(Version other) {
        // Walks up to the longer length; for 1.9 against 1.10 it compares 9 with 10 at index 1 and
        // returns a negative result, where string order would put 1.9 last.
        int n = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < n; i++) {
            int c = Integer.compare(part(i), other.part(i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public boolean isOlderThan(Version other) {
        return compareTo(other) < 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return compareTo((Version) obj) == 0;
    }

    @Override
    public int hashCode() {
        // Trailing zero parts are left out, in line with equals.
        int n = parts.length;
        while (n > 0 && parts[n - 1] == 0) {
            n--;
        }
        return Arrays.hashCode(Arrays.copyOf(parts, n));
    }

    @Override
    public String toString() {
        return text;
    }
}
