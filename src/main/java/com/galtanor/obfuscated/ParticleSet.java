package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * Particle set represents a number of particles.
 */

public class ParticleSet {

    /**
     * A particle set of size N keeps weights that sum to 1 after normalize or resampling.
     */
    private NavFilterConfig config;
    private List<Particle> particles;
    private int stepsUntilResample;

    /**
     * Instantiates a new particle set.
     *
     * @param poolSize number of particles
     * @param locations list with locations
     * @param config the filter configuration
     */
    public ParticleSet(int poolSize, List<EdgePosition> locations, NavFilterConfig config) {

        this.config = config;
        // The list must not be empty: get(0) throws otherwise. Its first node is the placeholder
        // position of every particle.
        Node pos = locations.get(0).getNode();
        this.particles = new ArrayList<Particle>();
        // Starts the countdown that makes resampleIfNeeded resample on a fixed cadence.
        this.stepsUntilResample = config.getSampleCount();
        for (int i = 0; i < poolSize; i++) {
            this.particles.add(this.createParticleWeighted(new EdgePosition(pos,
                0.0), (1.0 / poolSize)));
        }
        // Replaces the placeholder particles with particles spread over the given locations.
        this.reset(locations);
    }

    /**
     * Creates the particle.
     *
     * @param position
     * @param weight
     * @param modelType
     * @param useMapMatching
     * @return the particle
     */
    public static Particle createParticle(EdgePosition position, double weight,
                                          RadioBiasModelType modelType,
                                          boolean useMapMatching) {
        // The particle class depends on the bias model; every listed model ignores useMapMatching.
        switch (modelType) {
            case RAO_BLACKWELLIZED_LINE:
                Matrix2 cov = Matrix2.diagonal(new double[]{10.0, 100.0});
                return new ParticleWithPositionAndBiasLineModel(position,
                    weight, new ColumnPair(0.0, 0.0), cov);
            case RAO_BLACKWELLIZED_RELATIVE:
                double kf = 100.0;
                return new ParticleWithPositionAndSpread(position,
                    weight, 0.0, kf);
            case INDIVIDUAL_RECURSIVE_RELATIVE:
                return new ParticleWithPositionAndSpread(position,
                    weight, 0.0, 1.0);
            default:
                if (useMapMatching) {
                    // random noise uniformly distributed in [-pi, pi)
                    return new ParticleWithPositionAndNoise(position,
                        weight, (RandomUtil.nextUnit() * 2.0 * Math.PI) - Math.PI);
                } else {
                    return new ParticleWithPosition(position, weight);
                }
        }
    }

    /**
     * Creates the particles for a list of locations on the graph.
     *
     * @param locations
     * @param modelType
     * @param useMapMatching
     * @return the list of particles
     */
    public static List<Particle> createParticles(List<EdgePosition> locations,
                                                 RadioBiasModelType modelType,
                                                 boolean useMapMatching) {
        List<Particle> particles = new ArrayList<Particle>(locations.size());
        // An empty list gives 1/0, which is Infinity, but no particle is created, so the value is
        // unused.
        final double weight = 1.0 / locations.size();
        for (EdgePosition p : locations) {
            particles.add(createParticle(p, weight,
                modelType, useMapMatching));
        }
        return particles;
    }

    /**
     * Performs systematic resampling according to an array of weights.
     *
     * @param weights the weights
     * @param nSamples the number of samples to take
     * @return Array of particle indices of length nSamples
     */
    public static int[] sampleIndices(double[] weights, int nSamples) {

        // One random offset is shared by all samples, which gives systematic resampling. With
        // nSamples 4 and rand 0.5 the sample points are 0.125, 0.375, 0.625 and 0.875.
        double rand = RandomUtil.nextUnit();
        final double[] cumsum = ArrayMath.cumulativeSum(weights);
        int[] samplesIndices = new int[nSamples];

        // j never goes backwards because the sample points rise with i; the whole pass is
        // O(nSamples + weights).
        for (int i = 0, j = 0; i < nSamples; i++) {
            double sample = (i + rand) / (double) nSamples;
            // The j bound keeps the index inside the array even when rounding leaves the last
            // cumsum just below 1.
            while (cumsum[j] < sample && j < (weights.length - 1)) {
                j++;
            }
            samplesIndices[i] = j;
        }
        return samplesIndices;
    }

    /**
     * Weight fraction.
     *
     * @param particleType the particle type
     * @param particleTypeResolver the particle type resolver
     * @return the fraction of weight that belongs to particles of the given type
     */
    public double weightFraction(NodeType particleType, Level
        particleTypeResolver) {
        double totalWeightOfType = 0;
        double totalWeight = 0;
        for (Particle p : particles) {
            if (particleTypeResolver.resolve(p.getPosition())
                .equals(particleType)) {
                totalWeightOfType += p.getWeight();
            }
            totalWeight += p.getWeight();
        }
        // A total weight of zero gives NaN.
        return totalWeightOfType / totalWeight;
    }

    /**
     * Size.
     *
     * @return number of particles
     */
    public int size() {
        return this.particles.size();
    }

    /**
     * Gets the particle.
     *
     * @param index index of the particle
     * @return the particle
     */
    public Particle getParticle(int index) {
        return this.particles.get(index);
    }

    public Particle createParticleWeighted(EdgePosition position, double weight) {
        return createParticle(position, weight,
            this.config.getBiasModelType(),
            this.config.isUseMapMatching());
    }

    /**
     * Updates the location vector of all particles according to the step model.
     *
     * @param stdDevLengthFrac strength of the stochastic length factor
     * @param stdDevHeading heading standard deviation
     * @param updater the position updater
     */
    public void predict(final double stdDevLengthFrac,
                        final double stdDevHeading,
                        final PositionUpdater updater) {
        for (final Particle p : this.particles) {
            p.applyStep(stdDevLengthFrac, stdDevHeading, updater);
        }
    }

    /**
     * Updates the location vector of all particles according to the step model, also using the given step.
     *
     * @param stdDevforVel first step model parameter
     * @param corrTimeInSteps second step model parameter
     * @param step the step
     * @param strategy the strategy
     */
    public void predictWithSensor(double stdDevforVel,
                                  double corrTimeInSteps,
                                  Step step, PositionUpdater strategy) {
        for (final Particle p : this.particles) {
            p.applyStepWithBias(stdDevforVel, corrTimeInSteps, step, strategy);
        }
    }

    /*
     * Particle manipulation
     */

    /**
     * Scales the weight of a particle.
     *
     * @param index index the index of particle in the ParticleSet
     * @param weight factor for the particle weight
     */
    public void setWeight(int index, double weight) {
        // Despite its name, this multiplies the current weight by the given factor.
        this.particles.get(index).scaleWeight(weight);
    }

    /**
     * Replaces the nth particle in the particle set with a copy of a new particle
     *
     * @param index index of the particle to be replaced
     * @param particle particle to add
     */
    public void setParticle(int index, Particle particle) {
        // Stores a copy, so later changes to the argument do not reach the set.
        this.particles.set(index, particle.copy());
    }

    /**
     * Sets the weight of the indicated particles to a given value and normalizes the set
     *
     * @param particleSet set of index denoting the particles to change
     * @param factor new weight of each indicated particle
     */
    public void scaleWeights(int[] particleSet, double factor) {
        for (int i = 0; i < particleSet.length; i++) {
            this.scaleParticle(particleSet[i], factor);
        }
        this.normalize();
    }

    /**
     * Applies a measurement to the particle set
     *
     * @param motion the measurement to be applied to all the particles
     * @param updater the position updater
     */
    public void applyMotion(final Measurement motion,
                            final PositionUpdater updater) {
        // Measurements whose time is zero or negative are ignored.
        if (motion.getTime() <= 0) {
            return;
        }
        for (final Particle p : this.particles) {
            p.applyMeasurement(motion, updater);
        }
    }

    /**
     * Sets the particles to copies of a single particle.
     *
     * @param particle
     */
    public void replaceAll(Particle particle) {
        for (int i = 0; i < this.size(); i++) {
            this.setParticle(i, particle);
        }
    }

    /**
     * Observe pressure.
     *
     * @param estimate altitude estimation
     * @param config barometer model configuration
     */
    public void observe(PressureEstimate estimate, ProbabilityUpdate config) {
        for (final Particle p : this.particles) {
            p.acceptVisitor(estimate, config);
        }
    }

    /**
     * Applies the bias of a step to the set of particles.
     *
     * @param step the last estimated step
     * @param updater the position updater
     * @param strength the value to use to scale the impact of the bias
     */
    public void updateWeights(Step step, PositionUpdater updater, double strength) {
        for (final Particle p : this.particles) {
            p.applyBias(step, updater, strength);
        }
    }

    /**
     * Applies a probability update to the set of particles.
     *
     * @param step the last estimated step
     * @param config map matching configuration
     */
    public void weigh(Step step, HeadingUpdateStrategy config) {
        for (final Particle p : this.particles) {
            p.acceptBiasVisitor(step, config);
        }
    }

    /*
     * Resetting and sampling
     */

    /**
     * Reset.
     *
     * @param locations the locations
     */
    public void reset(List<EdgePosition> locations) {

        // An empty list leaves the positions unchanged and only makes the weights uniform.
        if (locations.size() == 1) {
            // One location puts every particle on copies of it; several are spread by resampling.
            this.replaceAll(this.createParticleWeighted(locations.get(0).copy(),
                1.0));
        } else if (locations.size() > 1) {
            this.initialize(locations);
        }
        this.setUniformWeights();
    }

    /**
     * Resamples a new set of particles.
     *
     * @param particleList the new particle
     * @param weights new set of weights of the particles
     */
    public void resampleFrom(List<Particle> particleList, double[] weights) {
        // Normalizes the caller's array in place.
        ArrayMath.normalize(weights);
        if (particleList.size() == 0) {
            return;
        }
        int size = this.size();
        int[] resampleIndices = sampleIndices(weights, size);
        // Every resampled particle gets weight 1/size; for example, 100 particles give 0.01 each.
        double w = 1 / (double) size;
        for (int i = 0; i < size; i++) {
            Particle resampled = particleList.get(resampleIndices[i]);
            // Copies each pick, so indices drawn more than once become independent particles.
            resampled = resampled.copy();
            resampled.setWeight(w);
            this.particles.set(i, resampled);
        }
    }

    /**
     * Resamples a fraction of the total particles.
     *
     * @param particleList the new particle
     * @param weights new set of weights of the particles
     * @param fraction the fraction of the particles to resample
     */
    public void partialResample(List<Particle> particleList, double[] weights, double fraction) {
        if (particleList.size() == 0) {
            return;
        }
        ArrayMath.normalize(weights);
        int size = this.size();
        // Clamps the fraction to [0, 1]; with 10 particles and 0.25, round(2.5) resamples 3 of
        // them.
        fraction = Math.min(Math.max(fraction, 0), 1);
        int resampleSize = (int) Math.round(fraction * size);
        int[] resampleIndices = sampleIndices(weights, resampleSize);
        int[] destinationIndices = RandomUtil.sampleIndices(size, resampleSize);
        for (int i = 0; i < resampleSize; i++) {
            Particle resampled = particleList.get(resampleIndices[i]).copy();
            // The new particle takes the weight of the slot it replaces.
            resampled.setWeight(this.particles.get(destinationIndices[i]).getWeight());
            this.particles.set(destinationIndices[i], resampled);
        }
        // Sets each replaced particle to the mean weight and then normalizes the whole set.
        this.scaleWeights(destinationIndices, this.totalWeight() / size);
    }

    /**
     * Scale particle weights
     *
     * @param newWeights : array containing the factor for each particle
     */
    public void setWeights(double[] newWeights) {
        for (int i = 0; i < this.size(); i++) {
            // newWeights must have at least size() entries; each is a multiplicative factor.
            this.setWeight(i, newWeights[i]);
        }
        this.normalize();
    }

    /**
     * Returns particles
     *
     * @return the list of particles
     */
    public List<Particle> getParticles() {
        // Returns the live list, so changes made by the caller change this set.
        return this.particles;
    }

    /**
     * Sets particle weight
     *
     * @param index index of the particle
     * @param newWeights new weight to apply to the particle
     */
    public void scaleParticle(int index, double newWeights) {
        // Despite its name, this sets the weight absolutely rather than scaling it.
        particles.get(index).setWeight(newWeights);
    }

    /**
     * Initializes the set of particles by resampling from particles at the given locations.
     *
     * @param locations list of possible locations of the particles
     */
    public void initialize(List<EdgePosition> locations) {
        double[] weights = ArrayMath.ones(locations.size());
        List<Particle> particleList = this.createParticlesFor(locations);
        this.resampleFrom(particleList, weights);
    }

    public List<Particle> createParticlesFor(List<EdgePosition> locations) {
        return createParticles(locations,
            this.config.getBiasModelType(),
            this.config.isUseMapMatching());
    }

    /**
     * Returns list with weights
     *
     * @return The list of weights
     */
    public double[] getWeights() {
        double[] weights = new double[this.particles.size()];
        for (int i = 0; i < this.particles.size(); i++) {
            weights[i] = this.particles.get(i).getWeight();
        }
        return weights;
    }

    /**
     * Effective sample size.
     *
     * @return Effective sample size
     */
    protected double effectiveSampleSize() {
        double sumSq = 0;
        for (final Particle p : this.particles) {
            sumSq += p.getWeight() * p.getWeight();
        }
        // With normalized weights this equals N when all weights are equal and 1 when a single
        // particle carries all weight.
        return 1.0 / sumSq;
    }

    /**
     * Total weight.
     *
     * @return Total weight
     */
    public double totalWeight() {
        double result = 0.0;
        for (final Particle p : this.particles) {
            result += p.getWeight();
        }
        return result;
    }

    /**
     * Rescales the particle weights so that they sum to one.
     */
    public void normalize() {
        final double scale = 1.0 / this.totalWeight();
        for (final Particle p : this.particles) {
            p.scaleWeight(scale);
        }
    }

    /**
     * Assign equal weight to all particles.
     */
    public void setUniformWeights() {
        final double scale = 1.0 / this.size();
        for (final Particle p : this.particles) {
            p.setWeight(scale);
        }
    }

    /**
     * Performs systematic resampling if the effective sample size is less than a given fraction of the
     * total number of particles, or when the step countdown has run out.
     */
    public void resampleIfNeeded() {

        // Normalizes first, because effectiveSampleSize assumes the weights sum to 1.
        this.normalize();
        final int count = this.size();
        // The headingBias value serves as the threshold fraction; for example, 0.5 with 200
        // particles resamples below an ESS of 100.
        final double minEffectiveSampleSize = this.config.getHeadingBias() * count;
        if (this.effectiveSampleSize() < minEffectiveSampleSize
            || this.stepsUntilResample == 0) {

            // Takes a snapshot of the old particles so that the in-place writes below cannot feed
            // back into later picks.
            final List<Particle> oldParticles = new ArrayList<Particle>();
            final int[] indices = sampleIndices(this.getWeights(), count);
            for (int i = 0; i < count; i++) {
                oldParticles.add(i, this.particles.get(i));
            }

            for (int i = 0; i < count; i++) {
                this.particles.set(i, oldParticles.get(indices[i])
                    .copy());
            }
            this.setUniformWeights();
            // The reset is decremented straight away below, so the next countdown runs sampleCount
            // - 1 steps.
            this.stepsUntilResample = this.config.getSampleCount();
        }
        this.stepsUntilResample--;
    }

    /**
     * Returns the node where the biggest number of particles is placed
     *
     * @return the dominant node
     */
    public Node dominantCell() {
        // Number of occurrences for each node
        List<Node> candidateNodes = new ArrayList<Node>();
        List<Integer> countNodes = new ArrayList<Integer>();
        for (int i = 0, end = this.size(); i < end; i++) {
            // Position of the ith particle
            EdgePosition posi = this.particles.get(i).getPosition();
            // node on which it is placed
            Node nodei = posi.getNode();
            // Look for node in cell candidates
            int cndIndex = candidateNodes.indexOf(nodei);
            // It candidate found
            if (cndIndex != -1) {
                // Increases its occurrence by one
                int count = countNodes.get(cndIndex);
                // Counts are kept in a list parallel to candidateNodes; each lookup is linear, so
                // this loop is O(N²).
                countNodes.set(
                    cndIndex, // the cell index
                    Integer.valueOf(count + 1) // its new value
                );
            } else {
                // Add its candidate with one occurrence
                candidateNodes.add(nodei);
                countNodes.add(Integer.valueOf(1));
            }
        }
        // Look for the candidate with the largest number of occurrence
        Integer largestOccurence = Integer.valueOf(-1);
        int bestIndex = -1;
        for (int c = 0, nbCnds = countNodes.size(); c < nbCnds; c++) {
            Integer count = countNodes.get(c);
            // The strict comparison keeps the first node seen when counts tie.
            if (count.compareTo(largestOccurence) > 0) {
                bestIndex = c;
                largestOccurence = count;
            }
        }

        // With no particles bestIndex stays -1 and get throws.
        return candidateNodes.get(bestIndex);
    }

    /**
     * Returns the circular mean of the set of particles
     *
     * @return the circular mean
     */
    public double circularMean() {

        double weightedAverage = 0.0;
        if (config.isUseMapMatching()) {
            int nSamples = this.particles.size();
            double[] theta = new double[nSamples];
            double[] w = new double[nSamples];
            for (int i = 0; i < nSamples; i++) {
                Particle p = this.particles.get(i);
                // Particles of other classes keep theta 0 and weight 0, so they do not affect the
                // mean.
                if (p instanceof ParticleWithPositionAndNoise) {
                    theta[i] = ((ParticleWithPositionAndNoise) p).getNoise();
                    w[i] = p.getWeight();
                }
            }
            weightedAverage = ArrayMath.circularWeightedMean(theta, w);
        }
        // An undefined mean, such as all weights zero, falls back to 0.
        if (Double.isNaN(weightedAverage)) {
            return 0.0;
        } else {
            return weightedAverage;
        }
    }

    /**
     * @return a list of the particle locations.
     */
    public List<EdgePosition> getLocations() {
        final List<EdgePosition> locations = new ArrayList<>();
        for (final Particle p : this.particles) {
            locations.add(p.getPosition());
        }
        return locations;
    }

    @Override
    public String toString() {
        String out = "Set: \n";
        for (int i = 0; i < this.size(); i++) {
            out += "particles.get(" + i + ") = " + this.particles.get(i)
                + "\n";
        }
        return out;
    }
}
