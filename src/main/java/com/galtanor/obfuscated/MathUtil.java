/*
 * Rounds an int up to a power of two, for sizing hash tables.
 */
package com.galtanor.obfuscated;

/**
 * Integer helpers for the hash tables.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * The smallest power of two that is at least value (1 for values below 1).
     */
    public static int nextPowerOfTwo(int value) {
        if (value <= 1) {
            return 1;
        }
        // Subtracting one keeps exact powers unchanged: 8 gives highestOneBit(7)=4, shifted to 8,
        // and 5 gives highestOneBit(4)=4, also shifted to 8. Above 2^30 the shift gives
        // Integer.MIN_VALUE.
        return Integer.highestOneBit(value - 1) << 1;
    }
}
