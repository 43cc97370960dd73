/*
 * Holds one weight per position and a measurement count, and derives a single statistic from them
 * once, at construction, through the ResamplingCriterion. Each is* check hands that criterion
 * either the stored value or the observation.
 */
package com.galtanor.obfuscated;

/**
 * A result of likelihood computation
 */
public class LikelihoodResultImpl implements LikelihoodResult {

    private final double[] weights;
    private final int count;
    private final int dimension;
    private final ResamplingCriterion model;
    private final double value;

    /**
     * All-ones weights act as the neutral starting point for combine.
     */
    public LikelihoodResultImpl(int size, int count, int dimension, ResamplingCriterion model) {
        this(ArrayMath.ones(size), count, dimension, model);
    }

    public LikelihoodResultImpl(double[] weights, int count, int dimension, ResamplingCriterion model) {
        // The array is stored and returned by getWeights without copying, and value is not
        // recomputed if its contents change later.
        this.weights = weights;
        this.count = count;
        this.dimension = dimension;
        this.model = model;
        this.value = model.computeStatistic(weights, count, dimension);
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public LikelihoodResult combine(LikelihoodResult other) {
        if (other.getWeights().length != weights.length)
            throw new IllegalArgumentException("Incompatible lengths");
        // Multiplies position by position, sums the counts, and keeps this result's dimension and
        // criterion. Example: [0.5, 2] with [4, 0.25] gives [2, 0.5], and counts 3 and 2 give 5.
        double[] weights = new double[this.weights.length];
        for (int i = 0; i < this.weights.length; i++) weights[i] = this.weights[i] * other.getWeights()[i];
        return new LikelihoodResultImpl(weights, count + other.getCount(), dimension, model);
    }

    @Override
    public boolean isPlausible(Observation observation) {
        return model.isTriggeredFor(value, observation);
    }

    @Override
    public boolean isStable() {
        return model.isTriggered(value);
    }

    @Override
    public boolean isAcceptable(Observation observation) {
        return model.isTriggeredBy(observation);
    }

    @Override
    public boolean isLocalUpdate() {
        return model.isAboveThreshold(value);
    }

    @Override
    public boolean isFloorUpdate() {
        return model.isBelowThreshold(value);
    }

    @Override
    public boolean isGlobalUpdate() {
        return model.isWithinRange(value);
    }

    @Override
    public double[] getWeights() {
        return weights;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "LikelihoodResultImpl{" +
                "w=" + java.util.Arrays.toString(weights) +
                '}';
    }
}
