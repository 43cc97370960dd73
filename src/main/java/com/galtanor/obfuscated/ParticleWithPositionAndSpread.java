/*
 * Extends the positioned particle with two spread values that are carried through copy, equality
 * and hashing but not changed by the inherited motion methods; the setters change them. With no
 * toString override, printing shows just the inherited position and weight.
 */
package com.galtanor.obfuscated;

public class ParticleWithPositionAndSpread extends ParticleWithPosition {
    private double spreadX;
    private double spreadY;

    public ParticleWithPositionAndSpread(EdgePosition position, double weight, double spreadX, double spreadY) {
        super(position, weight);
        this.spreadX = spreadX;
        this.spreadY = spreadY;
    }

    @Override
    public Particle copy() {
        // The spread values are primitives, so the copy gets its own values.
        return new ParticleWithPositionAndSpread(getPosition().copy(), getWeight(), spreadX, spreadY);
    }

    public void setSpreadX(double spreadX) {
        this.spreadX = spreadX;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public double getSpreadX() {
        return spreadX;
    }

    public void setSpreadY(double spreadY) {
        this.spreadY = spreadY;
    }

    public double getSpreadY() {
        return spreadY;
    }

@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ParticleWithPositionAndSpread that = (ParticleWithPositionAndSpread) o;

        // Both spreads are compared with Double.compare, so NaN equals NaN here.
        if (Double.compare(that.spreadX, spreadX) != 0) return false;
        return Double.compare(that.spreadY, spreadY) == 0;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(spreadX);
        // Each field is folded into the hash in turn, in the same order equals checks them.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(spreadY);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
