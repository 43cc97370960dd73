/*
 * Turns a radio observation into one weight per candidate position for the position updaters.
 * computeLikelihood picks a bias-model collection from settings; computeModelLikelihood multiplies
 * in one term per radio type present, and computeBiasTerm multiplies in a per-radio term built
 * from the radios near each particle's node. Each step yields a LikelihoodResult, and results are
 * combined by multiplying weights position by position and summing counts, so every step must see
 * the same position list. All collections and estimator sets are built once in the constructor and
 * reused, so any state their models hold is carried from call to call.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class for evaluation of signal models
 */
public class LikelihoodCalculator {
    /**
     * Supplies distances and nearby radio pairs for a position, and the radio entries of a node
     * used by PartitionCache.
     */
    private final GridMap gridMap;
    private final ModelSettings settings;
    /**
     * One instance per bias-model type; selectBiasCollection hands exactly one of them to each
     * computeLikelihood call.
     */
    private final RadioBiasModelCollectionStandard standardCollection;
    private final RadioBiasModelCollectionRelative relativeCollection;
    private final RadioBiasModelCollectionRecursiveRelative recursiveRelativeCollection;
    private final RadioBiasModelCollectionRaoBlackwellizedRelative raoBlackwellizedRelativeCollection;
    private final RadioBiasModelCollectionRaoBlackwellizedLineResidual raoBlackwellizedLineCollection;
    private final RadioBiasModelCollectionRecursiveRelativeDev recursiveRelativeDevCollection;
    private final RadioBiasModelCollectionIndividualRecursiveRelative individualRecursiveCollection;
    private final RadioBiasModelCollectionConstantRelative constantRelativeCollection;

    /**
     * Chosen by selectBiasModel from the estimator type; gaussModels and devModels are separate
     * DefaultEstimatorSet objects built from the same settings.
     */
    private final EstimatorSet gaussModels;
    private final EstimatorSet negativeInfoModels;
    private final EstimatorSet devModels;

    public LikelihoodCalculator(GridMap gridMap, ModelSettings settings) {
        this.gridMap = gridMap;
        this.settings = settings;
        // Create collections
        standardCollection = new RadioBiasModelCollectionStandard();
        relativeCollection = new RadioBiasModelCollectionRelative();
        recursiveRelativeCollection = new RadioBiasModelCollectionRecursiveRelative();
        raoBlackwellizedRelativeCollection = new RadioBiasModelCollectionRaoBlackwellizedRelative(settings);
        raoBlackwellizedLineCollection = new RadioBiasModelCollectionRaoBlackwellizedLineResidual(settings);
        recursiveRelativeDevCollection = new RadioBiasModelCollectionRecursiveRelativeDev();
        individualRecursiveCollection = new RadioBiasModelCollectionIndividualRecursiveRelative();
        constantRelativeCollection = new RadioBiasModelCollectionConstantRelative();
        // Create models
        gaussModels = new DefaultEstimatorSet(settings);
        negativeInfoModels = new LegacyEstimatorSet(settings);
        devModels = new DefaultEstimatorSet(settings);
    }

    // Compute the model term of one radio type for every position
    private LikelihoodResult computeModelTerm(Estimator estimator, RadioBiasModel biasModel, List<MeasurementRecord> measurements, List<? extends HasPosition> positions, double weight) {
        final int n = positions.size();
        double[] measured = Observation.valuesOf(measurements);
        // The model is prepared with the measurement count before any computeTerm call. With the
        // Standard and Relative collections one model object serves every radio type, so it is
        // prepared again for each type's count.
        double[] output = new double[n];
        // Prepare model
        biasModel.prepare(measured.length);
        List<BeaconIdentifier> identifiers = RadioEntries.identifiersOf(measurements);
        // Compute term for each position
        for (int focal = 0; focal < n; focal++) {
            // Distances run from the focal position to each measured identifier, limited by the
            // neighbor count; the result's count is the number of measurements, so three 2.4 GHz
            // readings add 3 to the combined count.
            double[] distances = gridMap.distancesTo(positions.get(focal).getPosition(), identifiers, settings.getNeighborCount());
            output[focal] = biasModel.computeTerm(positions.get(focal), estimator, distances, measured, settings.getVariance(), weight);
        }
        return new LikelihoodResultImpl(output, measured.length, settings.getDimension(), createLikelihoodFunction());
    }

    /**
     * Both terms are built over the same particle list, so their weight arrays have the equal
     * length that combine requires.
     */
    private LikelihoodResult computeLikelihoodTerms(RadioObservation bundle, List<? extends HasPosition> particles, double weight, RadioBiasModelCollection models) {
        LikelihoodResult radioModelLikelihood = computeModelLikelihood(bundle, particles, weight, models);
        LikelihoodResult perRadioLikelihood = computeBiasTerm(bundle, particles, weight);
        Profiler.mark();
        return radioModelLikelihood.combine(perRadioLikelihood);
    }

    /**
     * Sorts entries in place, highest value first, then drops the first radioN excluded entries;
     * any other entry is kept only if it is in remaining. Example: A=-50 (excluded), B=-60, C=-70
     * (excluded), radioN 1, nothing removed: A is skipped and cnt becomes 1, B gives -60, C no
     * longer counts as skipped and gives -70, so the output is [-60, -70].
     */
    protected static List<Double> filterSortedRadios(ObservationPartition partition, List<KeyValuePair<BeaconIdentifier, Double>> entries,
                                                     int radioN) {
        // Sort radios by value descending
        Collections.sort(entries, new Comparator<KeyValuePair<BeaconIdentifier, Double>>() {
            @Override
            public int compare(KeyValuePair<BeaconIdentifier, Double> lhs,
                               KeyValuePair<BeaconIdentifier, Double> rhs) {
                return rhs.getValue().compareTo(lhs.getValue());
            }
        });

        List<Double> output = new ArrayList<Double>();
        int cnt = 0;
        for (KeyValuePair<BeaconIdentifier, Double> entry : entries) {
            // cnt grows only on skipped excluded entries, so at most radioN are dropped this way;
            // an entry neither skipped nor in remaining is left out.
            if (partition.excluded.contains(entry.getKey()) && cnt < radioN) cnt++; // Skip the first radioN excluded radios
            else if (partition.remaining.contains(entry.getKey())) output.add(entry.getValue());
        }
        return output;
    }

    private LikelihoodResult computeBiasTerm(RadioObservation bundle, List<? extends HasPosition> particles, double weight) {
        // With the bias term off, every weight is 1 and the count is 0, so combining leaves the
        // model term's weights and count unchanged.
        if (!settings.isBiasEnabled()) {
            return new LikelihoodResultImpl(particles.size(), 0, settings.getDimension(), createLikelihoodFunction());
        }
        return computePerRadioLikelihood(bundle, particles, weight);
    }

    /**
     * GAUSS and any unlisted estimator type both use gaussModels.
     */
    private EstimatorSet selectBiasModel() {
        switch (settings.getEstimatorType()) {
            case GAUSS:
                return gaussModels;
            case NEGATIVE_INFO:
                return negativeInfoModels;
            case DEV:
                return devModels;
            default:
                return gaussModels;
        }
    }

    /**
     * A new criterion is built on each call; only NEGATIVE_INFO gets LegacyThresholds, every other
     * type gets LikelihoodThresholds.
     */
    private ResamplingCriterion createLikelihoodFunction() {
        switch (settings.getEstimatorType()) {
            case GAUSS:
                return new LikelihoodThresholds(settings);
            case NEGATIVE_INFO:
                return new LegacyThresholds(settings);
            case DEV:
                return new LikelihoodThresholds(settings);
            default:
                return new LikelihoodThresholds(settings);
        }
    }

    /**
     * Computes the combined model likelihood over all radio types present in the observation.
     *
     * @param observation a {@code Observation} object.
     * @param grid        the positions to evaluate.
     * @param weight      a {@code double} object.
     * @param models      the radio bias models to use.
     * @return the combined likelihood.
     */
    public LikelihoodResult computeModelLikelihood(Observation observation, List<? extends HasPosition> grid, double weight, RadioBiasModelCollection models) {
        if (!settings.isModelEnabled())
            return new LikelihoodResultImpl(grid.size(), 0, settings.getDimension(), createLikelihoodFunction());

        // Starting from all ones means the first combine keeps that term's weights: 2.4 GHz
        // weights [0.2, 0.8] stay [0.2, 0.8]. With no radio type present, the result stays all
        // ones with count 0.
        LikelihoodResult score = new LikelihoodResultImpl(grid.size(), 0, settings.getDimension(), createLikelihoodFunction());
        // The 2.4 and 5 GHz terms use the first estimator and both BLE kinds use the second; each
        // present type multiplies its term into score and adds its measurement count.
        if (observation.has24Ghz())
            score = computeModelTerm(selectBiasModel().getFirstEstimator(), models.get24GhzModel(), observation.measurements24Ghz, grid, weight).combine(score);

        if (observation.has5Ghz())
            score = computeModelTerm(selectBiasModel().getFirstEstimator(), models.get5GhzModel(), observation.measurements5Ghz, grid, weight).combine(score);

        if (observation.hasGenericBle())
            score = computeModelTerm(selectBiasModel().getSecondEstimator(), models.getGenericBleModel(), observation.genericBleMeasurements, grid, weight).combine(score);

        if (observation.hasIbeacon())
            score = computeModelTerm(selectBiasModel().getSecondEstimator(), models.getIbeaconModel(), observation.ibeaconMeasurements, grid, weight).combine(score);

        return score;
    }

    public LikelihoodResult computeLikelihood(RadioObservation bundle, List<? extends HasPosition> positions, double weight) {
        return computeLikelihoodTerms(bundle, positions, weight, selectBiasCollection());
    }

    /**
     * RELATIVE and any unlisted type fall through to relativeCollection.
     */
    public RadioBiasModelCollection selectBiasCollection() {
        switch (settings.getBiasModelType()) {
            case STANDARD:
                return standardCollection;
            case RECURSIVE_RELATIVE:
                return recursiveRelativeCollection;
            case RECURSIVE_RELATIVE_DEV:
                return recursiveRelativeDevCollection;
            case RAO_BLACKWELLIZED_RELATIVE:
                return raoBlackwellizedRelativeCollection;
            case RAO_BLACKWELLIZED_LINE:
                return raoBlackwellizedLineCollection;
            case INDIVIDUAL_RECURSIVE_RELATIVE:
                return individualRecursiveCollection;
            case CONSTANT_RELATIVE:
                return constantRelativeCollection;
            case RELATIVE:
            default:
                return relativeCollection;
        }
    }

    /**
     * The window size of the selected estimator set, read by StandardPositionUpdater when it
     * builds its ScanProcessor. This differs from settings.getDimension(), which every
     * LikelihoodResultImpl here receives.
     */
    public int getDimension() {
        return selectBiasModel().getWindowSize();
    }

    /*
     * Computes a likelihood for each particle from the radios near its position.
     * */
    public LikelihoodResult computePerRadioLikelihood(RadioObservation observation, List<? extends HasPosition> particleList, double bandwidth) {
        // The third estimator of the selected set scores each particle; the evaluator is a fresh
        // RadioBiasModelStandard, not a model from any collection.
        Estimator model = selectBiasModel().getThirdEstimator();
        Collection<BeaconIdentifier> removed = observation.getRemoved();
        Set<BeaconIdentifier> excluded = observation.getExcluded();
        int pN = particleList.size();
        double[] logScores = new double[pN];
        RadioBiasModelStandard eval = new RadioBiasModelStandard();
        // A new cache for each call, so partitions are reused only among particles of this call
        // that sit on the same node.
        PartitionCache cachePartitions = new PartitionCache();
        for (int index = 0; index < pN; index++) {
            EdgePosition particle = particleList.get(index).getPosition();
            ObservationPartition dataPartition = cachePartitions.getPartition(particle.getNode(), removed, excluded);
            List<KeyValuePair<BeaconIdentifier, Double>> close = gridMap.nearbyPairs(particle, dataPartition.all, settings.getBandwidth(), settings.getNeighborCount());
            // k counts every nearby pair before filtering and fanOut counts the values kept by
            // filterSortedRadios; both go to estimate.
            int k = close.size();
            List<Double> sorted = filterSortedRadios(dataPartition, close, settings.getMaxRadios());
            double[] observed = ArrayMath.toArray(sorted);
            int fanOut = observed.length;
            // Every expected value equals settings.getBandwidth(), for example [b, b, b] for three
            // kept radios. The bandwidth parameter carries the weight passed down from
            // computeLikelihood.
            logScores[index] = eval.estimate(model, observed, ArrayMath.offset(ArrayMath.zeros(observed.length), settings.getBandwidth()), settings.getVariance(),
                    bandwidth, fanOut, k);
        }
        // The count is 0, so this term adds nothing to the measurement count when combined.
        return new LikelihoodResultImpl(logScores, 0, settings.getDimension(), createLikelihoodFunction());
    }

    /**
     * @see #filterSortedRadios(ObservationPartition, List, int)
     */
    public static class ObservationPartition {
        /**
         * Identifiers of the node's radio entries, given to nearbyPairs as the candidates.
         */
        public List<BeaconIdentifier> all;
        public Set<BeaconIdentifier> excluded;
        public List<BeaconIdentifier> remaining;

        /**
         * remaining is a new copy of all with every removed identifier taken out; excluded is
         * stored as the given set, not copied.
         */
        public ObservationPartition(List<BeaconIdentifier> all, Collection<BeaconIdentifier> removed,
                                    Set<BeaconIdentifier> excluded) {
            this.all = all;
            this.excluded = excluded;
            this.remaining = new ArrayList<>(all);
            remaining.removeAll(removed);
        }
    }

    /**
     * @see #filterSortedRadios(ObservationPartition, List, int)
     */
    public class PartitionCache {
        /**
         * Keyed by node only, so a later call for a cached node returns the first partition even
         * if removed or excluded differ. computePerRadioLikelihood passes the same sets for every
         * particle.
         */
        private Map<Node, ObservationPartition> partitions = new LinkedHashMap<Node, ObservationPartition>();

        private ObservationPartition createPartition(Node node, Collection<BeaconIdentifier> removed,
                                                     Set<BeaconIdentifier> excluded) {
            List<BeaconIdentifier> identifiers = RadioEntries.identifiersOfEntries(gridMap.getEntries(node));
            return new ObservationPartition(identifiers, removed, excluded);
        }

        public ObservationPartition getPartition(Node node, Collection<BeaconIdentifier> removed,
                                                 Set<BeaconIdentifier> excluded) {
            ObservationPartition partition = partitions.get(node);
            if (partition == null) {
                partition = createPartition(node, removed, excluded);
                partitions.put(node, partition);
            }
            return partition;
        }
    }
}
