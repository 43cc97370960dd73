/*
 * Carries the parts a navigation filter is built from; they are fixed at construction and read
 * back through getters. The step detector and heading filter are created anew on each request with
 * the given listener. The speed tracker is a single instance whose listener is set on request.
 */
package com.galtanor.obfuscated;

/**
 * The parts one {@link AbstractNavFilter} is made of, as {@link NavFilterBuilder} selects them for
 * a filter variant. The step detector, heading filter and speed tracker are handed out with the
 * filter's own listener attached.
 */
public class NavFilterComponents {

    private final NavFilterConfig config;
    private final Graph map;
    private final ParticleSet state;
    private final PointProvider locationProvider;
    private final TrackingMarker sensorSet;
    private final UpdatePolicy updatePolicy;
    private final HeadingUpdateStrategy headingUpdateStrategy;
    /**
     * Reachable only through createSpeedTracker; there is no plain getter.
     */
    private final SpeedTracker speedTracker;
    private final FilterController resetter;
    private final PositionInput positionInput;
    private final PositionUpdater measurementPolicy;

    public NavFilterComponents(NavFilterConfig config, Graph map, ParticleSet state,
                               PointProvider locationProvider, TrackingMarker sensorSet,
                               UpdatePolicy updatePolicy, HeadingUpdateStrategy headingUpdateStrategy,
                               SpeedTracker speedTracker, FilterController resetter,
                               PositionInput positionInput, PositionUpdater measurementPolicy) {
        this.config = config;
        this.map = map;
        this.state = state;
        this.locationProvider = locationProvider;
        this.sensorSet = sensorSet;
        this.updatePolicy = updatePolicy;
        this.headingUpdateStrategy = headingUpdateStrategy;
        this.speedTracker = speedTracker;
        this.resetter = resetter;
        this.positionInput = positionInput;
        this.measurementPolicy = measurementPolicy;
    }

    public NavFilterConfig getConfig() {
        return config;
    }

    public Graph getMap() {
        return map;
    }

    public ParticleSet getState() {
        return state;
    }

    public PointProvider getLocationProvider() {
        return locationProvider;
    }

    public TrackingMarker getSensorSet() {
        return sensorSet;
    }

    public UpdatePolicy getUpdatePolicy() {
        return updatePolicy;
    }

    public HeadingUpdateStrategy getHeadingUpdateStrategy() {
        return headingUpdateStrategy;
    }

    public FilterController getResetter() {
        return resetter;
    }

    public PositionInput getPositionInput() {
        return positionInput;
    }

    public PositionUpdater getMeasurementPolicy() {
        return measurementPolicy;
    }

    public StepDetector createStepDetector(StepListener listener) {
        // A new detector per call, configured from the same settings.
        StepDetector stepDetector = new StepDetector(config);
        stepDetector.setStepListener(listener);
        return stepDetector;
    }

    /**
     * The heading filter follows the estimation method of the settings and the map's links.
     */
    public HeadingFilter createHeadingFilter(HeadingListener listener) {
        // A new filter per call, built from the map's link matcher and the settings.
        HeadingFilter headingFilter = HeadingFilterFactory.create(map.getLinkMatcher(), config);
        headingFilter.setHeadingListener(listener);
        return headingFilter;
    }

    public SpeedTracker createSpeedTracker(SpeedListener listener) {
        // Sets the listener on the one shared tracker and returns it. A second call replaces the
        // first listener, and both callers hold the same object.
        speedTracker.setListener(listener);
        return speedTracker;
    }
}
