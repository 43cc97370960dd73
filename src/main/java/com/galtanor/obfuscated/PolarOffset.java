/*
 * Holds a length and a heading as public mutable fields with no checks, so callers may change
 * either after construction.
 */
package com.galtanor.obfuscated;

/**
 * A movement given by its length (metres) and its heading (radians, absolute, as step headings).
 */
public class PolarOffset {
    public double magnitude;
    public double angle;

    public PolarOffset(double magnitude, double angle) {
        this.magnitude = magnitude;
        this.angle = angle;
    }

    @Override
    public String toString() {
        return "PolarOffset [magnitude=" + magnitude + ", angle=" + angle + "]";
    }
}
