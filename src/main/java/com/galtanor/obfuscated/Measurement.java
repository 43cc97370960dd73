/*
 * Immutable wrapper of an elapsed time in nanoseconds, which can be read back as nanoseconds or as
 * seconds.
 */
package com.galtanor.obfuscated;

/**
 * The time that elapsed over one sensor batch, in nanoseconds; the particle updates scale their
 * motion and noise with it.
 */
public class Measurement {
    private final long nanos;

    /**
     * @param nanos the elapsed time in nanoseconds
     */
    public Measurement(long nanos) {
        this.nanos = nanos;
    }

    public Measurement(int nanos) {
        // Widens the int, so both constructors store the same long.
        this((long) nanos);
    }

    /**
     * The elapsed time (nanoseconds); zero or less means no time has passed.
     */
    public long getTime() {
        return nanos;
    }

    public long getNanos() {
        return nanos;
    }

    public double getSeconds() {
        // Floating-point division: 1 500 000 000 ns gives 1.5 s.
        return nanos / 1e9;
    }

    /**
     * The elapsed time in seconds, as the health state's clock reads it.
     */
    public double getTimestamp() {
        return getSeconds();
    }

    @Override
    public String toString() {
        return "Measurement [" + nanos + " ns]";
    }
}
