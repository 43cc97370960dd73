/*
 * Extends the positioned particle with two Matrix2 values, a line state and its covariance, which
 * the inherited motion methods leave untouched; other code reads and replaces them through the
 * getters and setters. copy builds the new particle from copies of the position and both matrices,
 * and equality and hashing add the matrices to the inherited fields, treating null as a value.
 */
package com.galtanor.obfuscated;

public class ParticleWithPositionAndBiasLineModel extends ParticleWithPosition {
    private Matrix2 lineState;
    private Matrix2 lineCov;



    public ParticleWithPositionAndBiasLineModel(EdgePosition position, double weight, Matrix2 lineState, Matrix2 lineCov) {
        super(position, weight);
        this.lineState = lineState;
        this.lineCov = lineCov;
    }

    @Override
    public Particle copy() {
        return new ParticleWithPositionAndBiasLineModel(getPosition().copy(), getWeight(), lineState.copy(), lineCov.copy());
    }

    /**
     * Stores the given object as is, so later changes the caller makes to it show up in this
     * particle.
     */
    public void setLineState(Matrix2 lineState) {
        this.lineState = lineState;
    }

    public void setLineCov(Matrix2 lineCov) {
        this.lineCov = lineCov;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Matrix2 getLineState() {
        return lineState;
    }

    public Matrix2 getLineCov() {
        return lineCov;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ParticleWithPositionAndBiasLineModel that = (ParticleWithPositionAndBiasLineModel) o;

        // Null on both sides counts as equal; null on one side only makes the particles unequal.
        if (lineState != null ? !lineState.equals(that.lineState) : that.lineState != null) return false;
        return lineCov != null ? lineCov.equals(that.lineCov) : that.lineCov == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (lineState != null ? lineState.hashCode() : 0);
        result = 31 * result + (lineCov != null ? lineCov.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        // Prints only the two matrices; position and weight are left out.
        return "ParticleWithPositionAndBiasLineModel{" +
                "lineState=" + lineState +
                ", lineCov=" + lineCov +
                '}';
    }
}
