package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.MapPosEstimate;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMotionType;

/**
 * Base class implementing most of {@link NavFilter}.
 *
 * This class handles step processing and all event, measurement and signal handling.
 * Additionally, it provides hooks ({@link #computeEvent(Step, double)},
 * {@link #handleTrigger(PressureEstimate)} and {@link #onReset()}) for the
 * concrete implementation to customize the algorithm and the state.
 *
 */
public abstract class AbstractNavFilter implements NavFilter {

    //// DEPENDENCIES

    private final Graph map;
    private final LocationState navState;
    /**
     * Replaced by setState, so code should read the field each time rather than keep a reference.
     */
    protected ParticleSet state;

    private final NavFilterConfig config;
    private final UpdatePolicy motionDetector;

    private final TrackingMarker sensorSet;
    private final HeadingUpdateStrategy noise;
    private final StepDetector motionEstimator;
    private final HeadingFilter headingFilter;
    private final SpeedTracker motionState;
    private final PointProvider locationProvider;
    private final FilterController resetter;
    private final PositionInput positionInput;
    private final PositionUpdater measurementPolicy;

    //// STATE VARIABLES

    private NavFilterListener listener;

    /**
     * Any value up to 0 means no batch has been seen yet, so the first non-empty batch yields 0
     * ms.
     */
    private long lastTimestamp = -1;
    /**
     * Raw heading from the heading filter, without the map-matching adjustment; both steps and
     * location estimates use this value.
     */
    private double magHeading;

    private NavFilterEvent lastEvent;
    private SLCoordinate3D lastLocation;

    /*
     * Constructor.
     */
    public AbstractNavFilter(NavFilterComponents deps) {

        // Measurement inputs and parameter
        this.config = deps.getConfig();
        this.map = deps.getMap();
        this.state = deps.getState();
        this.locationProvider = deps.getLocationProvider();
        this.sensorSet = deps.getSensorSet();

        // Select UpdatePolicy
        this.motionDetector = deps.getUpdatePolicy();

        // Select HeadingUpdateStrategy
        this.noise = deps.getHeadingUpdateStrategy();

        // Step and heading detectors and their listeners
        this.motionEstimator = deps.createStepDetector(tickListener);
        // The listener fields are declared below, but instance initialisers run before this
        // constructor body, so they are already non-null here.
        this.headingFilter = deps.createHeadingFilter(headingSource);
        this.motionState = deps.createSpeedTracker(stepListener);

        // Resetter
        this.resetter = deps.getResetter();

        this.positionInput = deps.getPositionInput();

        this.measurementPolicy = deps.getMeasurementPolicy();

        // Initial event and heading
        this.lastEvent = new UndefinedNavFilterEvent();
        this.magHeading = 0;

        // Initialize navigation state
        this.navState = (this.map.isLightweight() ? new SimpleLocationState(this.config) : new DefaultLocationState(this.config, this.motionDetector, this.locationProvider));
    }

    /**
     * Apply the time elapsed in a sensor batch to the state and the navigation state.
     */
    private void processSample(SensorBatch sensorBuffer) {

        // Create measurement result
        Measurement  timeStepMeasurement = timeDelta(sensorBuffer);

        // Particles are moved first; the navigation state is then updated with the same batch and
        // elapsed time.
        state.applyMotion(timeStepMeasurement, measurementPolicy);

        // Update navigation state
        navState.update(sensorBuffer, timeStepMeasurement);
    };

    /**
     * Compute number of milliseconds elapsed in the given sensor
     * buffer.
     */
    private Measurement timeDelta(SensorBatch sb) {
        // Empty batch: no elapsed time
        if (sb.isValid()) return new Measurement(0);

        // Time of the first record relative to the previous batch
        long ts = sb.getLogRecordTime().receiveTimeNs;
        // Example: first records at 1000 and then 1250 give 0 ms and then 250 ms. An empty batch
        // returns 0 and leaves lastTimestamp unchanged.
        if (lastTimestamp <= 0) lastTimestamp = ts;
        // Becomes negative if a batch starts earlier than the previous one; the value is passed on
        // as is.
        long ms = ts - lastTimestamp;
        lastTimestamp = ts;
        return new Measurement(ms);
    }

    private double effectiveStepLength() {
        double stepLength = config.getStepLength();
        // Lightweight maps, or dead reckoning turned off, use the configured step length
        // unchanged.
        if (map.isLightweight() || !config.isUseDeadReckoning()) {
            return stepLength;
        }
        StepDetector stepMotionEstimator = motionEstimator;
        // Frequency is capped at 1.5 Hz. With a 0.8 m step length, 1.2 Hz gives 1.2/1.5*0.9*0.8 =
        // 0.576 m, and 1.5 Hz or more gives 0.72 m.
        double stepFrequencyInHz = Math.min(1.5, stepMotionEstimator.getStepFrequency());
        return stepFrequencyInHz / 1.5 * 0.9 * stepLength;
    }

    /**
     * The increment is the ms value from the step detector's tick; a null result is ignored by
     * publishEvent.
     */
    abstract NavFilterEvent computeEvent(Step step, double increment);

    /*
     * Reset the particle filter.
     */
    @Override
    public void reset() {
        // Disassociate the listener immediately
        listener = null;
    };

    /*
     * Notify step detectors and filter algorithms
     */
    @Override
    public void onMeasurement(AccelerometerMeasurement s) {
        // Accelerometer data drives both the step detector, whose ticks call tickListener, and the
        // heading filter.
        motionEstimator.processSample(s);
        headingFilter.onAccelerometerSample(s);
    }

    /**
     * Locks this instance. The tick listener takes the same lock, so radio handling and step
     * ticks exclude each other.
     */
    @Override
    public synchronized void onMeasurement(BeaconScan scan) {
        // Do not process BLE scans if no map data is available or the configuration
        // for this sensor type is turned off
        if (!map.hasMapData()) return;
        if (!config.getMapData().isBleEnabled()) return;
        // The scan must also be a SensorBatch, or this cast throws ClassCastException.
        processSample((SensorBatch) scan);

        NavFilterEvent measurementEvent = new BleRadioEvent(0);

        // Apply filter computations
        publishEvent(measurementEvent);

        // The update policy receives the navigation state only after the event has been published.
        publishNavState();
    }

    @Override
    public void onMeasurement(GyroMeasurement s) {
        headingFilter.onGyroSample(s);
    }


    @Override
    public void onMeasurement(MagnetometerMeasurement s) {
        headingFilter.onMagnetometerSample(s);
    }

    @Override
    public void onMeasurement(PressureMeasurement s) {
        motionState.update(s);
    }

    @Override
    public synchronized void onMeasurement(WifiScanResult scan) {
        // Do not process WiFi scans if no map data is available or the configuration
        // for this sensor type is turned off
        if (!map.hasMapData()) return;
        if (!config.getMapData().isWifiEnabled()) return;

        processSample((SensorBatch) scan);

        NavFilterEvent measurementEvent = new WifiRadioEvent(0);

        // Apply filter computations
        publishEvent(measurementEvent);

        publishNavState();
    }

    @Override
    public void setListener(NavFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Called from stepListener.onStateUpdate with each pressure estimate.
     */
    abstract void handleTrigger(PressureEstimate pressureEstimate);

    protected void applyStep(Step step) {
        state.weigh(step, noise);
    }

    protected void publishEvent(NavFilterEvent event) {
        // A null event leaves lastEvent and lastLocation unchanged.
        if (event == null) return;

        // Save event
        lastEvent = event;

        // Lightweight maps never apply step filtering to the location.
        FilterType stepType = this.map.isLightweight() ? FilterType.NONE : this.config.getStepType();

        // Filter the current location estimate
        MapPosEstimate loc = resetter.filterPoint(computeLocation(), getMotionType(), stepType);

        lastLocation = map.toCoordinate(loc.getPoint());

        boolean publishLocation = !Double.isNaN(lastLocation.getLatitude()) && !Double.isNaN(lastLocation.getLongitude());

        // lastEvent and lastLocation are updated even without a listener, so toString still
        // reflects them.
        if(listener == null) {
            return;
        }

        // The uncertainty passed on is the standard deviation of the filtered estimate, and the
        // source is the event's type.
        listener.onPosition( lastLocation, loc.getPosStdDev(), navState.getLocationQuality(), event.getType());

        // Also forward motion detection
        listener.onMotion(getMotionType());
    }

    protected void applyRelative(StepAndVerticalDistanceEvent event) {
        state.predictWithSensor(event.getTimeDiffSeconds(), event.getVerticalDistance(), event.getStep(), measurementPolicy);
    }

    protected void applyMeasurement(StepEvent stepEvent) {
        state.updateWeights(stepEvent.getStep(), measurementPolicy, stepEvent.getTimeDiffSeconds());
    }

    protected void applyAbsolute(VerticalDistanceEvent conventionalAltitudeEventInCm) {
        state.predict(conventionalAltitudeEventInCm.getTimeDiffSeconds(), conventionalAltitudeEventInCm.getVerticalDistance(), measurementPolicy);
    }

    @Override
    public synchronized void setState(ParticleSet state) {
        // The tick listener reads state under this same lock.
        this.state = state;
    }

    @Override
    public void setPosition(SLCoordinate3D position) throws SLIndoorLocationException {
        // Delegate to map
        map.setPosition(position);
    }

    @Override
    public void resetPosition(SLCoordinate3D position, double initialUncertainty) throws SLIndoorLocationException {
        // Perform the actual resetting
        positionInput.resetPosition(position, initialUncertainty);
        // Resets the navigation state, publishes a ManualEvent and then resets the resetter, in
        // that order.
        resetMotion();
    }

    @Override
    public synchronized ParticleSet getState() {
        return state;
    }

    @Override
    public SLCoordinate3D getPosition() {
        return map.toCoordinate(computeLocation().getPoint());
    }

    protected void resetAndPublish(NavFilterEvent event) {
        // Initialize filter state
        navState.reset();
        // This publish runs after the navigation state is reset but before resetter.reset, so the
        // point is filtered with the resetter's previous state.
        publishEvent(event);

        // Reset the resetter
        resetter.reset();
    }

    @Override
    public double getUncertainty() {
        MapPosEstimate d = computeLocation();
        return d.getPosStdDev();
    }

    @Override
    public Boolean isStationary() {
        return Boolean.FALSE;
    }

    @Override
    public boolean isRunning() {
        // Reports the update policy's readiness and does not depend on start having been called.
        return motionDetector.isReady();
    }

    @Override
    public void start() {
        headingFilter.reset();
    }

    /**
     * Return whether the {@link #navState} is considered reliable.
     */
    protected boolean isInitialized() {
        return navState.isReliable();
    }

    /**
     * Get the current {@link com.galtanor.slutilities.type.SLMotionType}.
     */
    public SLMotionType getMotionType() {
        return MotionTypeResolver.resolve(motionEstimator.getWalkingState(), motionState.getSpeedMode());
    }

    /**
     * Get a location estimate for the current magnetic heading.
     */
    public MapPosEstimate computeLocation() {
        // Uses the unadjusted magnetic heading, not the map-matched one forwarded to the listener.
        return locationProvider.pointAt(magHeading);
    }

    /**
     * Get motion information.
     */
    public PressureEstimate getMotionInfo() {
        return motionState.getStateSnapshot();
    }

    protected boolean hasMotion() {
        return motionState.isInitialized();
    }

    abstract void onReset();

    protected void resetMotion() {
        resetAndPublish(new ManualEvent(0));
    }

    ///////////////////////////////////////////////
    // Navigation state methods
    ///////////////////////////////////////////////

    /**
     * Get the navigation state.
     *
     */
    public NavState getNavState() {
        return navState.getState();
    }

    protected void publishNavState() {
        // Nothing reaches the update policy until the navigation state is reliable.
        if (!isInitialized()) return;
        NavState navState = getNavState();
        motionDetector.onPosition(navState);
    }

    /*
     * Return a string representation of this instance.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("NavFilter [, ");
        builder.append("state=").append(navState.getState()).append(", ");
        builder.append("mapId=").append(map.getMapInfo().getMapId()).append(", ");
        builder.append("mapVersionId=").append(map.getMapInfo().getMapVersionId()).append(", ");
        builder.append("subMapType=").append(map.getSubMap().getType()).append(", ");
        builder.append("subMapId=").append(map.getSubMap().getId()).append(", ");
        builder.append("lastLocation=").append(lastLocation).append(", ");
        builder.append("lastNavFilterEvent=").append(lastEvent).append(", ");
        builder.append("lastMagHeadingInRad=").append(magHeading).append("]");

        return builder.toString();
    }


    // LISTENERS

    private final HeadingListener headingSource = new HeadingListener() {

        @Override
        public double getHeading() {
            // Map heading at the particle set's dominant cell.
            Node n = state.dominantCell();
            return map.getHeading(n);
        }

        @Override
        public void onHeading(double headingInRads, SLHeadingStatus orientationType) {
            // Save unadjusted heading
            magHeading = headingInRads;

            // Compute adjusted heading
            if (config.isUseMapMatching()) {
                // Only the forwarded heading includes the circular mean; magHeading keeps the raw
                // value.
                headingInRads += state.circularMean();
            }

            // Forward to the listener if available
            if (listener != null) {
                listener.onHeading(headingInRads, orientationType);
            }
        }
    };

    public final SpeedListener stepListener = new SpeedListener() {

        @Override
        public void onReset() {
            // Runs the subclass hook onReset.
            AbstractNavFilter.this.onReset();
        }

        @Override
        public void onSpeedModeChanged(SpeedMode sm) {
            if (listener != null) {
                listener.onMotion(getMotionType());
            }
        }

        @Override
        public synchronized void onStateUpdate(PressureEstimate estimate) {
            handleTrigger(estimate);
        }
    };

    private final StepListener tickListener = new StepListener() {

        @Override
        public void onTimestamp(long ms) {
          synchronized (AbstractNavFilter.this) {

            // Advances on every tick, before the reliability and enabled checks, even when no
            // event is computed.
            navState.advance();

            // Skip the filter computation if the navigation state is not
            // reliable or the filter is not enabled
            if (!isInitialized()) return;
            if (!config.isEnabled()) return;

            // Resampling happens before the step is built and computeEvent runs.
            state.resampleIfNeeded();


            // Build the step from the current step length and heading
            Step s = new Step(
                    effectiveStepLength(),
                    magHeading);
            // Compute the filtered event
            NavFilterEvent event = computeEvent(s, ms);

            // Publish the event
            publishEvent(event);
          }
        }

        @Override
        public void onWalkingStateChanged(WalkingStateClassifier.WalkingState newWalkingState, double stepLength){
            if (listener != null) {
                listener.onMotion( getMotionType() );
                // Forwards the step detector's step length, not effectiveStepLength.
                listener.onStepLength( stepLength );
            }
        }
    };


}
