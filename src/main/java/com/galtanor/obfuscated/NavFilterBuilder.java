/*
 * Builds fully wired navigation filters for one graph, one per algorithm variant. Every variant
 * goes through createParticleFilter or createPressureFilter. These make a fresh particle set,
 * position updater, update policy, heading strategy and speed tracker, bundle them in
 * NavFilterComponents and link the filter back to its GraphPositionInput. The radio variants
 * change the shared NavigationSettings before building, so those changes remain for every later
 * build from this builder.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;

import java.util.List;

/**
 * Assembles the NavFilter variants of {@link NavFilterModule} for one sub map. The variants set
 * the radio model they stand for in the settings, which the caller restores before each build,
 * and choose the parts that follow the step, heading and pressure settings.
 */
public class NavFilterBuilder {

    /**
     * Graph of the sub map; every part built here reads positions, links and the radio map from
     * it.
     */
    private final Graph map;
    /**
     * Chooses the weight function of the radio update and is handed on to FallbackNavFilter.
     */
    private final boolean useBarometer;
    /**
     * Shared by every build and changed by the variant methods.
     */
    private final NavigationSettings parameters;
    private final OperatingSystem settings;

    /**
     * Settings with a seed restart the filter's random numbers from it, so a run can be repeated.
     */
    public NavFilterBuilder(Graph map, boolean useBarometer, NavigationSettings parameters,
                            OperatingSystem settings) {
        this.map = map;
        this.useBarometer = useBarometer;
        this.parameters = parameters;
        this.settings = settings;
        // A seed of 0 leaves the random numbers as they are.
        if (parameters.getSeed() != 0) {
            RandomUtil.setSeed(parameters.getSeed());
        }
    }

    /**
     * Standard radio updates with re-initialisation, no pressure.
     */
    public NavFilter createOriginal() {
        // Without soft re-initialisation, the radio update is the StandardPositionUpdater when the
        // map has radio data, and the filter has no probability updater.
        return createParticleFilter(false);
    }

    /**
     * Radio scans only reweigh the particles; candidates from each scan are blended into a share
     * of the particles instead of re-initialising them.
     */
    public NavFilter createSoftReinit() {
        return createParticleFilter(true);
    }

    /**
     * Radios the map expects but the scan lacks count against a position, with the development
     * estimators.
     */
    public NavFilter createNegInfoDev() {
        // Both settings stay on the parameters after this build returns.
        parameters.setRelaxed(true);
        parameters.setSensorSettings(EstimatorType.DEV);
        return createParticleFilter(false);
    }

    /**
     * As {@link #createNegInfoDev()}, with the Gauss estimators.
     */
    public NavFilter createNegInfoGauss() {
        parameters.setRelaxed(true);
        parameters.setSensorSettings(EstimatorType.GAUSS);
        return createParticleFilter(false);
    }

    /**
     * Pressure changes weigh the particles by the transport mode of their links; the pressure
     * tracker is a Kalman filter.
     */
    public NavFilter createPressureV1() {
        return createPressureFilter(new KalmanSpeedTracker(new KalmanConfig()));
    }

    /**
     * As {@link #createPressureV1()}, with the CUSUM change detector as pressure tracker.
     */
    public NavFilter createPressureDev() {
        return createPressureFilter(new CusumPressureFilter(new PressureFilterSettings()));
    }

    /**
     * The pressure filter while the barometer delivers, then the original filter.
     */
    public NavFilter createPressureFallbackOriginal() {
        // The cast needs the ParticleNavFilter from createPressureFilter to be a
        // SwitchableNavFilter. The fallback is a separate filter with its own particle set over
        // the same graph and settings.
        SwitchableNavFilter primary = (SwitchableNavFilter) createPressureDev();
        NavFilter fallback = createParticleFilter(false);
        return new FallbackNavFilter(primary, fallback, useBarometer);
    }

    public NavFilter createRecursiveRelative() {
        // The bias model stays set on the parameters for later builds.
        parameters.setRadioResidualMethodAndroid(RadioBiasModelType.RECURSIVE_RELATIVE);
        return createParticleFilter(false);
    }

    public NavFilter createRbRelative() {
        parameters.setRadioResidualMethodAndroid(RadioBiasModelType.RAO_BLACKWELLIZED_RELATIVE);
        return createParticleFilter(false);
    }

    public NavFilter createRbLine() {
        parameters.setRadioResidualMethodAndroid(RadioBiasModelType.RAO_BLACKWELLIZED_LINE);
        return createParticleFilter(false);
    }

    public NavFilter createIndividualRelative() {
        parameters.setRadioResidualMethodAndroid(RadioBiasModelType.INDIVIDUAL_RECURSIVE_RELATIVE);
        return createParticleFilter(false);
    }

    private NavFilter createPressureFilter(SpeedTracker speedTracker) {
        // One transport-mode model feeds both the snapper and the ProbabilityUpdater, so snapping
        // and pressure weighting judge height change the same way.
        ProbabilityModel transportModes = createTransportModeProbability();
        ParticleSet state = createParticleSet();
        PositionAdjuster adjuster = new GraphSnapper(map, parameters, transportModes);
        // Moves come from ElevatorAwareUpdater here, whatever step method the settings name, and
        // soft re-initialisation is always off.
        PositionUpdater updater = new ElevatorAwareUpdater(map, parameters, new EscalatorNoiseModel(parameters), adjuster);
        GraphPositionInput positionInput = new GraphPositionInput(map);
        ParticleNavFilter filter = new ParticleNavFilter(createComponents(state, updater, speedTracker, false, positionInput),
                new ProbabilityUpdater(map, transportModes));
        // Attached after construction because the filter needs the input and the input needs the
        // filter; a resetPosition before this would find no filter.
        positionInput.attach(filter);
        return filter;
    }

    private NavFilter createParticleFilter(boolean softReinit) {
        ParticleSet state = createParticleSet();
        PositionUpdater updater = createPositionUpdater();
        GraphPositionInput positionInput = new GraphPositionInput(map);
        // Passing null as the second argument leaves out the probability updater that the pressure
        // variants use.
        ParticleNavFilter filter = new ParticleNavFilter(
                createComponents(state, updater, new KalmanSpeedTracker(new KalmanConfig()), softReinit, positionInput),
                null);
        positionInput.attach(filter);
        return filter;
    }

    private NavFilterComponents createComponents(ParticleSet state, PositionUpdater updater, SpeedTracker speedTracker,
                                                 boolean softReinit, PositionInput positionInput) {
        // Each build gets its own point provider, trajectory environment and FilterController, all
        // over the one particle set passed in.
        return new NavFilterComponents(parameters, map, state,
                new SampledPointProvider(state, map), new TrajectoryEnvironment(state, map),
                createUpdatePolicy(state, softReinit), createHeadingUpdateStrategy(), speedTracker,
                new FilterController(parameters), positionInput, updater);
    }

    /**
     * As many particles as the settings ask for, spread over the whole graph.
     */
    private ParticleSet createParticleSet() {
        return new ParticleSet(parameters.getDimension(), map.getPositions(), parameters);
    }

    /**
     * Maps without radio data get a policy that is never asked, since the filter ignores scans
     * there.
     */
    private UpdatePolicy createUpdatePolicy(ParticleSet state, boolean softReinit) {
        if (!map.hasMapData()) {
            return new StubPositionUpdater();
        }
        WeightFunction weight = useBarometer ? new NonElevatorWeight() : new UnitWeight();
        // BLE and Wi-Fi each get their own filter instance, built from the same settings, so the
        // two radio kinds do not share one filter object.
        MeasurementFilter bleFilter = FilterFactory.create(parameters);
        MeasurementFilter wifiFilter = FilterFactory.create(parameters);
        // Both updaters take the same inputs, so only the update rule differs between the soft and
        // the standard variant.
        if (softReinit) {
            return new SimplePositionUpdater(state, map.getRadioMap(), weight, bleFilter, wifiFilter, parameters);
        }
        return new StandardPositionUpdater(state, map.getRadioMap(), weight, bleFilter, wifiFilter, parameters);
    }

    private HeadingUpdateStrategy createHeadingUpdateStrategy() {
        LinkMatcher linkMatcher = map.getLinkMatcher();
        // The soft-dead-end link-type case and any value not listed fall to
        // ElevatorAwareHeadingUpdate; a null noise model throws in the switch.
        switch (parameters.getNoiseModel()) {
            case HEADING_AND_DISTANCE_DEPENDENT_UPDATE:
                return new LinkDistanceWeightedUpdate(linkMatcher, parameters);
            case HEADING_DEPENDENT_UPDATE:
                return new AngularDistanceWeightedUpdate(linkMatcher, parameters);
            case HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END:
                return new LinkAwareHeadingUpdate(linkMatcher, parameters);
            case IGNORE_HEADING_UPDATE:
                return new FixedWeightHeadingUpdate(linkMatcher, parameters);
            case HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE:
            default:
                return new ElevatorAwareHeadingUpdate(linkMatcher, parameters);
        }
    }

    /**
     * Heading-dependent moves follow the graph; the jump-dependent ones also jump between links,
     * and may be held at dead ends.
     */
    private PositionUpdater createPositionUpdater() {
        LikelihoodModel noiseModel = new HeadingNoiseModel(parameters);
        // STICK_TO_DEAD_ENDS and any unlisted value use StrictGraphMover, and all branches share
        // one HeadingNoiseModel; a null value throws.
        switch (parameters.getStepParams()) {
            case HEADING_DEPENDENT_SIM:
                return new SimpleStepUpdater(map, parameters, noiseModel, new GraphMover(map, parameters));
            case HEADING_AND_JUMP_DEPENDENT_SIM:
                return new JumpAwareUpdater(map, parameters, noiseModel, new GraphRouteMover(map, parameters));
            case HEADING_AND_JUMP_DEPENDENT_SIM_STICK_TO_DEAD_ENDS:
            default:
                return new JumpAwareUpdater(map, parameters, noiseModel, new StrictGraphMover(map, parameters));
        }
    }

    /**
     * Height change in metres per second on each kind of link: none on standard links, walking
     * pace up or down on stairs and escalators, lift speed in elevators.
     */
    private ProbabilityModel createTransportModeProbability() {
        // One still component, with mean 0.0 and second parameter 0.1, is reused by every mode.
        GaussianComponent still = new GaussianComponent(0.0, 0.1);
        HeightErrorModel standard = new MaxComponentModel().addComponent(still, 1.0);
        // Stairs, escalator and elevator each mirror a moving component at weight 1.0 and add the
        // still one at 0.5. Stairs use 0.25 with 0.15, escalators 0.25 with the narrower 0.1, and
        // elevators 1.0 with 0.5.
        HeightErrorModel stairs = new MaxComponentModel()
                .addMirroredComponent(new GaussianComponent(0.25, 0.15), 1.0).addComponent(still, 0.5);
        HeightErrorModel escalator = new MaxComponentModel()
                .addMirroredComponent(new GaussianComponent(0.25, 0.1), 1.0).addComponent(still, 0.5);
        HeightErrorModel elevator = new MaxComponentModel()
                .addMirroredComponent(new GaussianComponent(1.0, 0.5), 1.0).addComponent(still, 0.5);
        return new TransportModeProbability(standard, stairs, escalator, elevator, 1.0);
    }

    /**
     * Puts the particles of the filter it is attached to on the graph positions around a point.
     */
    static class GraphPositionInput implements PositionInput {

        private final Graph map;
        /**
         * Set once by attach; null until then.
         */
        private NavFilter filter;

        GraphPositionInput(Graph map) {
            this.map = map;
        }

        void attach(NavFilter filter) {
            this.filter = filter;
        }

        @Override
        public void resetPosition(SLCoordinate3D position, double uncertainty) throws SLIndoorLocationException {
            // Collects the graph positions within uncertainty metres. An empty result throws
            // before the particle set is touched, so the filter keeps its state.
            List<EdgePosition> positions = map.getPositionsNear(position, uncertainty);
            if (positions.isEmpty()) {
                throw new SLIndoorLocationException("No map position within " + uncertainty + " m of " + position);
            }
            filter.getState().reset(positions);
        }
    }
}
