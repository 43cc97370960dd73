/*
 * A value type of three doubles with accessors and component-wise equality. Double.compare makes
 * NaN equal to NaN and 0.0 differ from -0.0. hashCode mixes the same raw bit patterns, so it
 * agrees with equals.
 */
package com.galtanor.obfuscated;

/**
 * An immutable 3-D vector (e.g. a gyroscope bias in rad/s).
 */
public class Vector3 {
    protected final double x;
    protected final double y;
    protected final double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals a plain Vector3, even with
        // the same components.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Vector3 other = (Vector3) obj;
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0 && Double.compare(z, other.z) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the three bit patterns with factor 31, then XORs the high and low halves of the
        // long into the int.
        long bits = Double.doubleToLongBits(x);
        bits = 31 * bits + Double.doubleToLongBits(y);
        bits = 31 * bits + Double.doubleToLongBits(z);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
