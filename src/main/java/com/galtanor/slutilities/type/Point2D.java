/*
 * Keeps two doubles and changes them in place. scale, add and rotate return this for chaining,
 * while addScaledDirection and removeProjection return nothing. equals compares with
 * Double.compare, and hashCode mixes the bit patterns of both values.
 */
package com.galtanor.slutilities.type;

import java.io.Serializable;

/**
 * Mutable 2-D vector in metres on a local plane. The operations change this vector and return it,
 * so calls can be chained; copy first with {@link #Point2D(Point2D)} to keep the original.
 */
public class Point2D implements Serializable {
    private double x;
    private double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point2D(Point2D other) {
        this(other.x, other.y);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double length() {
        return Math.sqrt(x * x + y * y);
    }

    public Point2D scale(double factor) {
        x *= factor;
        y *= factor;
        return this;
    }

    public Point2D add(Point2D other) {
        x += other.x;
        y += other.y;
        return this;
    }

    /**
     * Rotates counter-clockwise by the given angle in radians.
     */
    public Point2D rotate(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Both new values are computed from the old x and y before either is stored; writing x
        // first would feed the new x into y. Example: (1, 0) rotated by π/2 gives about (0, 1).
        double nx = x * cos - y * sin;
        double ny = x * sin + y * cos;
        x = nx;
        y = ny;
        return this;
    }

    /**
     * Adds factor times direction.
     */
    public void addScaledDirection(double factor, Point2D direction) {
        x += factor * direction.x;
        y += factor * direction.y;
    }

    /**
     * Removes the component along direction, leaving the part perpendicular to it. A zero
     * direction leaves this vector unchanged.
     */
    public void removeProjection(Point2D direction) {
        // Squared length of direction. Dividing by it makes the result the same whatever the
        // length of direction.
        double norm2 = direction.x * direction.x + direction.y * direction.y;
        if (norm2 == 0) {
            return;
        }
        // Example: (3, 4) against (2, 0) gives norm2 4 and factor 6/4 = 1.5. Subtracting 1.5 × (2,
        // 0) leaves (0, 4).
        double factor = (x * direction.x + y * direction.y) / norm2;
        addScaledDirection(-factor, direction);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Point2D other = (Point2D) obj;
        return Double.compare(x, other.x) == 0 && Double.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes both bit patterns and folds the long into an int, so points that are equal always
        // hash alike.
        long bits = Double.doubleToLongBits(x) * 31 + Double.doubleToLongBits(y);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "Point2D [x=" + x + ", y=" + y + "]";
    }
}
