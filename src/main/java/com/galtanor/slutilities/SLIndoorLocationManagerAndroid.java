/*
 * Runs indoor positioning on Android: the constructor picks a map source from the venue address
 * list, and once that source yields a value it builds an engine wrapper and loads the matching
 * radio map on a background thread. While navigation runs, Wi-Fi, beacon and motion listeners on
 * the static buses feed each sample to the engine, and beacon scans also update the map source,
 * which restarts the engine when the source's value changes. The engine reports back through
 * engineListener. Its updates go to the dispatcher, geofencing, an optional location sender and,
 * through handler posts, to every registered listener. A ManagerState field orders these steps:
 * starts requested during loading are parked in the LOADING_*_TO_BE_STARTED states and carried out
 * in onReset, and mockup playback stands in for engine output with timed states.
 */
package com.galtanor.slutilities;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.galtanor.obfuscated.BeaconScan;
import com.galtanor.obfuscated.BuildingModel;
import com.galtanor.obfuscated.BuildingModelParser;
import com.galtanor.obfuscated.Callback;
import com.galtanor.obfuscated.CacheException;
import com.galtanor.obfuscated.ConfigLoader;
import com.galtanor.obfuscated.EventId;
import com.galtanor.obfuscated.Dispatcher;
import com.galtanor.obfuscated.FixedSourceLocationProvider;
import com.galtanor.obfuscated.GyroMeasurement;
import com.galtanor.obfuscated.HeadingRecord;
import com.galtanor.obfuscated.GeofencingManager;
import com.galtanor.obfuscated.LocationProvider;
import com.galtanor.obfuscated.LocationSender;
import com.galtanor.obfuscated.LocationSenderImpl;
import com.galtanor.obfuscated.Logger;
import com.galtanor.obfuscated.LoggerFactory;
import com.galtanor.obfuscated.MagnetometerMeasurement;
import com.galtanor.obfuscated.MapVersionEntry;
import com.galtanor.obfuscated.MotionBus;
import com.galtanor.obfuscated.MotionListener;
import com.galtanor.obfuscated.MotionStateRecord;
import com.galtanor.obfuscated.NavFilterFactory;
import com.galtanor.obfuscated.NavLocationRecord;
import com.galtanor.obfuscated.NavigationSettings;
import com.galtanor.obfuscated.ArrayMath;
import com.galtanor.obfuscated.AccelerometerMeasurement;
import com.galtanor.obfuscated.OperatingSystem;
import com.galtanor.obfuscated.PositioningManager;
import com.galtanor.obfuscated.RadioMapLoader;
import com.galtanor.obfuscated.PressureMeasurement;
import com.galtanor.obfuscated.ScanBus;
import com.galtanor.obfuscated.ScanResultListener;
import com.galtanor.obfuscated.WifiScanResult;
import com.galtanor.obfuscated.ScanSnapshotListener;
import com.galtanor.obfuscated.SensorBatch;
import com.galtanor.obfuscated.WifiBus;
import com.galtanor.obfuscated.LogRecordTime;
import com.galtanor.slutilities.geofencing.interfaces.SLGeofencing;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.MicelloCoordinate3D;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLLocationState;
import com.galtanor.slutilities.type.SLMotionType;
import com.galtanor.slutilities.type.SLPath;
import com.galtanor.slutilities.type.UndefinedLocationSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

/**
 * Android implementation of the indoor location manager. Loads the map, forwards sensor
 * events to the engine and reports the engine's updates to the registered listeners
 */
public class SLIndoorLocationManagerAndroid implements SLIndoorLocationManager {
    /** Plays back mockup location states on a timer */
    protected class MockupController {
        /** Configures timed location updates */
        private Timer timer;
        /** The mockup execution task */
        private TimerTask task;
        /** The mockup update interval in milliseconds */
        private int periodMs;
        /** Tracks current position in mock data */
        int index = 0;

        /**
         * Builds the repeating task but does not schedule it; resolveStartState does that. The
         * interval is in seconds.
         */
        public MockupController(final List<? extends SLLocationState> mockup, double interval) {
            // Seconds become whole milliseconds, so 1.0 gives 1000 and 0.25 gives 250. Fractions
            // below a millisecond are truncated, and a result of 0 or less makes
            // scheduleAtFixedRate throw IllegalArgumentException.
            periodMs = (int) (interval * 1000);
            task = new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only posts; the state is read and reported on the handler's
                    // thread, the same one that delivers listener callbacks.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SLLocationState state = mockup.get(index);
                            // Mockup positions stand in for the engine's, so geofencing sees them too.
                            geofencing.updateLocation(state.getLocation());
                            // The mockup's own radius and source are passed through unchanged,
                            // with no clampScale applied as for engine locations.
                            notifyLocation(state.getLocation(), state.getUncertaintyRadius(),
                                state.getLocationSource());
                            // Playback loops: with three states the index runs 0, 1, 2, 0, 1 and
                            // so on. A one-element list repeats the same state every period.
                            index++;
                            if (index >= mockup.size()) {
                                index = 0;
                            }
                        }
                    });
                }
            };
        }

        // PUBLIC ---------------------------------------------------------------------------------

        public synchronized ManagerState resolveStartState(ManagerState manager) {
            // A running navigation or mockup is left as is. startMockupLocation rejects that case
            // before it gets here.
            if (manager.isActive()) {
                return manager;
            }
            // Past the active check, only IDLE is ready. The first update fires at once and then
            // every periodMs. A TimerTask can be scheduled only once, which is why
            // startMockupLocation builds a new controller for each start.
            if (manager.isReady()) {
                timer = new Timer();
                timer.scheduleAtFixedRate(task, 0, periodMs);
                return ManagerState.MOCKUP_STARTED;
            }
            // A start during plain loading is parked, and onReset finishes it by calling this
            // again with IDLE.
            if (manager.equals(ManagerState.LOADING)) {
                return ManagerState.LOADING_MOCKUP_TO_BE_STARTED;
            }
            // Reached for LOADING_NAVIGATION_TO_BE_STARTED and LOADING_MOCKUP_TO_BE_STARTED, which
            // stay unchanged.
            return manager;
        }

        /**
         * Returns the state that follows a stop request without touching any field of the manager;
         * the caller assigns it.
         */
        public synchronized ManagerState resolveStopState(ManagerState manager) {
            if (timer == null || !manager.equals(ManagerState.MOCKUP_STARTED)) {
                // A parked mockup start is simply dropped, which returns the manager to plain
                // loading.
                if (manager.equals(ManagerState.LOADING_MOCKUP_TO_BE_STARTED)) {
                    return ManagerState.LOADING;
                }
                return manager;
            }
            // The timer is cancelled only when a mockup is actually playing. Cancelling also
            // discards the task, so this controller cannot be restarted.
            timer.cancel();
            return ManagerState.IDLE;
        }
    }

    /** The internal state of this sdk */
    protected enum ManagerState {
        /**
         * Map and engine setup is still under way and nothing has been requested to start.
         */
        LOADING,
        /**
         * Loading is still under way and a start request is waiting; onReset carries it out.
         */
        LOADING_NAVIGATION_TO_BE_STARTED, LOADING_MOCKUP_TO_BE_STARTED,
        /**
         * The engine is loaded and neither navigation nor mockup is running.
         */
        IDLE,
        /**
         * Exactly one of navigation or mockup playback is running; the two never run together.
         */
        NAVIGATION_STARTED, MOCKUP_STARTED;

        public boolean isActive() {
            return equals(MOCKUP_STARTED) || equals(NAVIGATION_STARTED);
        }

        public boolean isLoading() {
            return equals(LOADING) || equals(LOADING_NAVIGATION_TO_BE_STARTED) ||
                equals(LOADING_MOCKUP_TO_BE_STARTED);
        }

        /**
         * True for IDLE, NAVIGATION_STARTED and MOCKUP_STARTED, the three states reached after
         * loading.
         */
        public boolean isReady() {
            return !isLoading();
        }
    }

    // PRIVATE ------------------------------------------------------------------------------------

    /** The platform this manager runs on */
    private final static OperatingSystem platform = OperatingSystem.ANDROID;
    /**
     * Receives CacheExceptions from map loading, alongside the Android log entries.
     */
    private final static Logger logger = LoggerFactory.getLogger();
    /**
     * Guarded by its own monitor. registerListener, unregisterListener and dispatch all lock it.
     */
    private final List<SLIndoorLocationManagerListener> listeners = new ArrayList<>();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this manager; all listener callbacks and mockup updates run there.
     */
    final Handler handler = new Handler();
    /** Manages the device's hardware */
    private final PositioningManager positioning;
    private final Context context;
    private final String clientId;
    private final NavigationSettings navigationSettings;
    /**
     * Stays null until the first onReset. Until then heading, location and motion records are not
     * dispatched.
     */
    private Dispatcher eventSink;
    /** Plays back mockup locations */
    private MockupController mockupController;
    /**
     * Replaced on each startEngine and set to null when engine creation fails. Readers copy it to
     * a local so the null check and the call use the same instance.
     */
    private ListenerRegistrar engine;
    /**
     * Receives each available engine location and each mockup location; setEventListener can
     * replace it.
     */
    private GeofencingManager geofencing;
    /** Sends location reports */
    private LocationSender recorder = null;
    /**
     * Makes startUsageUpload run once per session. stopNavigation clears it so the next session
     * starts the upload again.
     */
    private boolean recorderStarted = false;
    /** Data and state */
    private ManagerState state = null;
    /**
     * Last loading error, replayed to listeners that register later.
     */
    private String errorMessage = null;
    /**
     * A FixedSourceLocationProvider when one venue address is given, otherwise a RadioMapLoader.
     * Its getValue is the map address passed to loadMap.
     */
    private LocationProvider mapSource;
    /** Event processing */
    private LocationAvailability availability = LocationAvailability.NOT_AVAILABLE;
    /**
     * The map source value the current engine was built for, so refreshSource starts a new engine
     * only when the value changes.
     */
    private Object currentInput = null;
    /**
     * Makes didFinishLoadingManager fire at most once over the manager's life.
     */
    private boolean loadingFinished = false;
    /** Receives the engine's updates */
    private final LocationListener2 engineListener = new LocationListener2() {
        // Fetches the dispatcher and, when the engine's provider is ready, builds the location
        // sender from the engine's map metadata. It then resolves any parked start and warns about
        // disabled radios.
        @Override
        public void onReset() {
            eventSink = Dispatcher.getInstance();
            if (engine.isProviderReady()) {
                recorder = new LocationSenderImpl(context, clientId,
                    SdkConfig.getDeviceInfo(context), engine.getMapMetadata(), engine.getProvider());
            }
            // State becomes IDLE before the call because startNavigation returns early for active
            // states and only starts navigation from a ready one.
            if (state.equals(ManagerState.LOADING_NAVIGATION_TO_BE_STARTED)) {
                state = ManagerState.IDLE;
                startNavigation();
            } else if (state.equals(ManagerState.LOADING_MOCKUP_TO_BE_STARTED)) {
                // Passing IDLE makes the controller schedule its timer and return MOCKUP_STARTED.
                state = mockupController.resolveStartState(ManagerState.IDLE);
            } else {
                state = ManagerState.IDLE;
            }
            // A warning goes out only when the map's sensor data flags the radio as disabled and
            // the device radio is off. For BLE the device must also have the hardware, so a phone
            // without BLE gets no warning.
            if (engine.getSensorData().isWifiDisabled() && !positioning.isWifiEnabled()) {
                notifyWifiDisabled();
            }
            if (engine.getSensorData().isBleDisabled() && !positioning.isBleEnabled() &&
                positioning.isBleAvailable()) {
                notifyBleDisabled();
            }
        }

        // The step length argument is ignored.
        @Override
        public void onBearingChanged(double stepLength) {
        }

        @Override
        public void onHeadingChanged(double heading, SLHeadingStatus status) {
            // The timestamp is taken before any work, so the record carries the time the update
            // arrived.
            LogRecordTime now = new LogRecordTime();
            if (eventSink != null) {
                eventSink.dispatch(new HeadingRecord(now, heading, status));
            }
            // The heading arrives in radians and leaves in degrees within [0, 360). For example
            // -π/2 gives -90, which positiveModulo turns into 270.
            double norm = heading * 180.0 / Math.PI;
            heading = ArrayMath.positiveModulo(norm, 360.0);
            notifyHeading(heading, status);
        }

        @Override
        public void onLocationChanged(SLCoordinate3D position, double radius,
                               LocationConfirmation confirmation, PositioningSource positioningSource, LocationAvailability availability, double heading,
                               SLMotionType motionType,
                               LocationSource source) {
            // Timestamp taken on arrival, as in onHeadingChanged.
            LogRecordTime now = new LogRecordTime();
            // Listeners hear about availability only when it differs from the last value.
            setAvailability(availability);
            // Geofencing sees only available positions.
            if (isLocationAvailable()) {
                geofencing.updateLocation(position);
            }
            // Listeners also receive positions while the engine reports a sensor fault, even
            // though availability says otherwise.
            if (isLocationAvailable() || engine.hasSensorFault()) {
                // Listeners get the clamped radius, while the dispatcher record and the sender get
                // the raw one.
                notifyLocation(position, clampScale(radius), source);
            }
            if (eventSink != null && position != null) {
                eventSink.dispatch(new NavLocationRecord(now, position, radius, heading, confirmation, positioningSource, motionType));
            }
            // Recording needs a sender, which onReset creates only when the provider is ready, and
            // a location or a ready engine.
            if (!isRecording()) {
                return;
            }
            // The first location of a session that can be recorded starts the usage upload.
            if (!recorderStarted) {
                recorderStarted = true;
                recorder.startUsageUpload();
            }
            // Radio fixes are sent with their coordinates, while a step update only flushes what
            // the sender has queued. Other sources are not sent.
            switch (positioningSource) {
                case WIFI:
                case BLE:
                    recorder.sendCoordinates(position, radius, heading, confirmation, positioningSource, positioning.getRecorderOptions());
                    break;
                case STEP:
                    recorder.flushLocations();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onMotionChanged(SLMotionType type) {
            // Listeners are notified before the record is dispatched; both carry the same motion
            // type.
            LogRecordTime now = new LogRecordTime();
            notifyMotionType(type);
            if (eventSink != null) {
                eventSink.dispatch(new MotionStateRecord(now, type));
            }
        }
    };
    /** Receives Wi-Fi scans and forwards them to the engine */
    private final ScanSnapshotListener wifiScanListener = new ScanSnapshotListener() {
        @Override
        public void onReset() { }

        @Override
        public void onSnapshot(WifiScanResult wifiScan) {
            // Scans that arrive before an engine exists, or after its creation failed, are
            // dropped.
            if (engine == null) {
                return;
            }
            engine.setWifiScan(wifiScan);
            // The scan is sent with the engine's position, accuracy, heading and status as they
            // are right after the scan was applied.
            if (isRecording()) {
                recorder.sendSensorLocation(wifiScan, engine.getPosition(),
                    engine.getAccuracy(), engine.getHeading(), engine.getLocationStatus(),
                    positioning.getRecorderOptions());
            }
            // Called on every scan while the condition holds, so PositioningManager.startRecording
            // is asked again each time.
            if (shouldRecord()) {
                positioning.startRecording();
            }
        }
    };
    /** Receives beacon scans and forwards them to the map source and the engine */
    private final ScanResultListener beaconScanListener = new ScanResultListener() {
        @Override
        public void onScan(BeaconScan sample) {
            // The map source sees every beacon scan, even with no engine. Its update can change
            // the value refreshSource reads and start a new engine before the scan is applied
            // below.
            forwardRequest(sample);
            if (engine == null) {
                return;
            }
            // Applied to this.engine as read after forwardRequest, which may already be the new
            // engine.
            engine.setBeaconScan(sample);
            if (isRecording()) {
                recorder.sendBeaconLocation(sample, engine.getPosition(), engine.getAccuracy(),
                    engine.getHeading(), engine.getLocationStatus(),
                    positioning.getRecorderOptions());
            }
            if (shouldRecord()) {
                positioning.startRecording();
            }
        }
    };
    /** Forwards sensor events to the engine */
    private final MotionListener sensorListener = new MotionListener() {
        // Stops locating on the current engine; the listeners stay registered on MotionBus.
        @Override
        public void onReset() {
            if (engine != null) {
                engine.stopLocating();
            }
        }

        // Each measurement handler passes the sample straight to the engine, or drops it while no
        // engine exists.
        @Override
        public void onAccelerometer(AccelerometerMeasurement accelRec) {
            if (engine != null) {
                engine.setAccelerometerMeasurement(accelRec);
            }
        }

        @Override
        public void onGyro(GyroMeasurement gyroRec) {
            if (engine != null) {
                engine.setGyroMeasurement(gyroRec);
            }
        }

        @Override
        public void onMagnetometer(MagnetometerMeasurement readings) {
            if (engine != null) {
                engine.setMagnetometerMeasurement(readings);
            }
        }

        @Override
        public void onPressure(PressureMeasurement barometerRec) {
            if (engine != null) {
                engine.setPressureMeasurement(barometerRec);
            }
        }
    };
    /** Listens for errors the map source emits */
    private final Callback errorListener = new Callback() {
        @Override
        public void onReady() { }

        @Override
        public void onError(String message) {
            // Source errors follow the same path as map loading errors: the message is stored and
            // sent to every listener.
            notifyError(message);
        }
    };

    /**
     * Must run on a thread with a Looper, since both Handlers here bind to the calling thread.
     * Throws if venueMacAddresses is null.
     */
    public SLIndoorLocationManagerAndroid(Context context, List<String> venueMacAddresses,
                                          String theClientId) {
        this.context = context;
        clientId = theClientId;
        // The loaded configuration is used only to set up the positioning manager.
        ConfigLoader config = ConfigLoader.load(context);
        navigationSettings = new NavigationSettings();
        positioning = new PositioningManager(
            context, navigationSettings, config.getConfig()
        );
        // Geofencing gets its own Handler, also bound to the constructing thread.
        geofencing = new GeofencingManager(new Handler());
        // One address means a fixed source; zero or several go to the RadioMapLoader together with
        // the error callback.
        if (venueMacAddresses.size() == 1) {
            mapSource = new FixedSourceLocationProvider(venueMacAddresses.get(0));
        } else {
            mapSource = new RadioMapLoader(venueMacAddresses, context, clientId, platform,
                errorListener);
        }
        // Set before refreshSource because loadMap also sets LOADING, and registerListener reads
        // this field.
        state = ManagerState.LOADING;
        // If the source already has a value, this starts the engine and a background map load now.
        // Otherwise the first value comes later through forwardRequest.
        refreshSource();
    }

    // PRIVATE ------------------------------------------------------------------------------------


    private void notifyHeading(final double angle, final SLHeadingStatus status) {
        dispatchToListeners(new Consumer<SLIndoorLocationManagerListener>() {
            @Override
            public void accept(SLIndoorLocationManagerListener listener) {
                listener.didUpdateHeading(angle, status);
            }
        });
    }

    /**
     * Called from the beacon listener for each scan.
     */
    private void forwardRequest(SensorBatch sensors) {
        mapSource.update(sensors);
        refreshSource();
    }

    /**
     * Notify waiting listeners
     */
    private void dispatchToListeners(final Consumer<SLIndoorLocationManagerListener> closure) {
        // Posting moves delivery onto the handler's thread whatever thread raised the event. Each
        // event is delivered in its own posted runnable, in the order of the posts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    // Iterating over a copy lets a callback register or unregister listeners
                    // without breaking the loop; the monitor is reentrant on the same thread.
                    for (final SLIndoorLocationManagerListener listener : new ArrayList<>(listeners)) {
                        try {
                            // An exception from one listener is swallowed, so the others still get
                            // the event.
                            closure.accept(listener);
                        } catch (Exception ex) { }
                    }
                }
            }
        });
    }

    /**
     * Notify waiting listeners when the availability changes
     */
    private void setAvailability(LocationAvailability status) {
        // Repeated values are filtered, so a run of NOT_AVAILABLE updates sends only one
        // notification.
        if (availability.equals(status)) {
            return;
        }
        availability = status;
        notifyAvailability(status);
    }

    /**
     * Notify waiting listeners
     */
    private void notifySource(final LocationSource source) {
        dispatchToListeners(new Consumer<SLIndoorLocationManagerListener>() {
            @Override
            public void accept(SLIndoorLocationManagerListener listener) {
                listener.didUpdateLocationSource(source);
            }
        });
    }

    /**
     * Notify waiting listeners
     */
    final void notifyLocation(final SLCoordinate3D position, final double radius,
                              final LocationSource source) {
        dispatchToListeners(new Consumer<SLIndoorLocationManagerListener>() {
            @Override
            public void accept(SLIndoorLocationManagerListener listener) {
                // Each listener gets both overloads in turn: first with the source, then without.
                listener.didUpdateLocation(position, radius, source);
                listener.didUpdateLocation(position, radius);
            }
        });
    }

    /**
     * Notify waiting listeners
     */
    private void notifyMotionType(final SLMotionType motion) {
        dispatchToListeners(new Consumer<SLIndoorLocationManagerListener>() {
            @Override
            public void accept(SLIndoorLocationManagerListener listener) {
                listener.didUpdateMotionType(motion);
            }
        });
    }

    /**
     * Builds a new engine for the given map source value and starts loading its map. The old
     * engine is only detached from its listener, not stopped.
     */
    private void startEngine(Object input) {
        ListenerRegistrar engine = this.engine;
        if (engine != null) {
            engine.detachListener();
        }
        // Listeners learn that no location is available while the new engine loads.
        setAvailability(LocationAvailability.NOT_AVAILABLE);
        try {
            // Set before building so that refreshSource sees this value as current and does not
            // start a second engine for it.
            currentInput = input;
            LocationSource source = mapSource.getLocationSource();
            this.engine = new ListenerRegistrar(
                engineListener,
                navigationSettings,
                isCacheEnabled(),
                source
            );
            // loadMap only spawns a thread, so errors here come from the source lookup, the engine
            // constructor or the String cast; errors during loading are handled inside loadMap.
            startFromSource(input, source);
        } catch (Exception ex) {
            // Clearing the current input lets the next refreshSource retry the same value.
            currentInput = null;
            this.engine = null;
            // Listeners are told the source is undefined instead of being sent an error.
            notifySource(new UndefinedLocationSource());
        }
    }

    private void startFromSource(Object input, LocationSource source) {
        // The source value must be a String map address; any other type throws ClassCastException,
        // which startEngine catches.
        loadMap((String) input, source);
    }

    private void notifyError(final String message) {
        // The message is kept for registerListener to replay, in addition to being sent to current
        // listeners.
        errorMessage = message;
        dispatchToListeners(new Consumer<SLIndoorLocationManagerListener>() {
            @Override
            public void accept(SLIndoorLocationManagerListener listener) {
                listener.errorWhileLoadingManager(message);
            }
        });
    }

    /**
     * Helper function that downloads a radio map, falling back to any stored one, and loads it
     * into the engine
     *
     * @param mapAddress the map address that identifies the radio map to load
     */
    private void loadMap(final String mapAddress, final LocationSource source) {
        // State returns to LOADING even if it was IDLE, so start requests made now get parked
        // until onReset.
        state = ManagerState.LOADING;
        // Downloading, parsing and starting the engine run off the calling thread. Results reach
        // listeners only through handler posts.
        Thread configurator = new Thread(new Runnable() {
            @Override
            public void run() {
                CacheStore cache = new MapHandler.Builder(context).build();
                try {
                    CacheException error = null;
                    try {
                        // A failed download is not fatal; the error is kept, and a previously
                        // cached map file can still be used.
                        cache.saveCacheFile(clientId, mapAddress, false);
                    } catch (CacheException ex) {
                        error = ex;
                        Log.w("SLIndoorLocation", "SLIndoorLocationManagerAndroid: " +
                            "Failed to download latest radio map file: " + error.getDescription());
                        Log.w("SLIndoorLocation", "SLIndoorLocationManagerAndroid: " +
                            "Will try to use any existing radio map file");
                    }
                    File mapFile;
                    try {
                        mapFile = cache.getCacheFile(mapAddress, MapVersionEntry.MapType.SLNR);
                    } catch (SLIndoorLocationException e) {
                        // With no cached entry, the download error is thrown if there was one,
                        // because it explains the missing file better. Otherwise the lookup
                        // failure is wrapped as map not in database.
                        if (error != null) {
                            Log.e("SLIndoorLocation", "SLIndoorLocationManagerAndroid: " +
                                "No radio map file found on device");
                            throw error;
                        }
                        throw new CacheException(
                            EventId.SL_INDOOR_LOCATION_MANAGER__MAP_FILE_NOT_IN_DB, e, mapAddress);
                    }
                    // The cache index can list a file that has since been deleted; that case gets
                    // its own event id.
                    if (!mapFile.exists()) {
                        throw new CacheException(
                            EventId.SL_INDOOR_LOCATION_MANAGER__MAP_FILE_IN_DB_BUT_NOT_IN_FILESYSTEM,
                            null, mapFile.toString());
                    }
                    BuildingModel map;
                    try {
                        map = new BuildingModelParser().parse(mapFile);
                        // Parsing and loading share one error id, so a failure in either reports
                        // the map file as unreadable.
                        engine.loadBuilding(map, true);
                    } catch (Exception e) {
                        throw new CacheException(
                            EventId.SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_READING_MAP_FILE, e,
                            mapFile.toString());
                    }
                    try {
                        // Uses the engine field as read here, which startEngine may have replaced
                        // since this thread began.
                        engine.startLocating(createOptions());
                    } catch (Exception e) {
                        throw new CacheException(
                            EventId.SL_INDOOR_LOCATION_MANAGER__ERROR_WHILE_LOADING_SUBMAP, e,
                            mapFile.toString());
                    }
                    // Done after startLocating so the building model read through getMapProvider
                    // is already loaded.
                    positioning.setMapData(getMapProvider().getMapData());
                    positioning.prepare();
                    // Loaded is announced before the source, and both reach listeners through
                    // posts.
                    notifyLoaded();
                    notifySource(source);
                } catch (CacheException ex) {
                    // A detail message is attached to the exception.
                    final CacheException fError = ex;
                    // notifyError runs on the handler's thread and then posts again to deliver the
                    // message, so the stored errorMessage is set there rather than on this thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyError(fError.getDescription());
                        }
                    });
                    logger.logError(fError);
                    Log.e("SLIndoorLocation", "SLIndoorLocationManagerAndroid: " +
                        fError.getDescription(), fError);
                } catch (Exception ex) {
                    // Catching all other exception
                    final CacheException fError = new CacheException(
                        EventId.SL_INDOOR_LOCATION_MANAGER__UNKNOWN_EXCEPTION, ex);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyError(fError.getDescription());
                        }
                    });
                    logger.logError(fError);
                    Log.e("SLIndoorLocation", "SLIndoorLocationManagerAndroid: " +
                        fError.getDescription(), fError);
                }
            }
        });
        // Maximum priority, so map setup is not delayed by other app threads.
        configurator.setPriority(Thread.MAX_PRIORITY);
        configurator.start();
    }

    private void notifyAvailability(final LocationAvailability status) {
        dispatchToListeners(new Consumer<SLIndoorLocationManagerListener>() {
            @Override
            public void accept(SLIndoorLocationManagerListener listener) {
                listener.didUpdateLocationAvailability(status);
            }
        });
    }

    /**
     * Reads the source's current value and starts a new engine only when the value is present and
     * differs from currentInput; equal values are compared with equals.
     */
    private void refreshSource() {
        Object input = mapSource.getValue();
        if (input == null) {
            return;
        }
        if (currentInput != null && currentInput.equals(input)) {
            return;
        }
        startEngine(input);
    }

    private boolean isCacheEnabled() {
        return positioning.isCacheEnabled();
    }

    /**
     * Every start uses the same filter options: the flag true and this platform.
     */
    private NavFilterFactory createOptions() {
        return new NavFilterFactory(true, platform);
    }

    /**
     * Checks if recording is required
     * @return {@code true} or {@code false}
     */
    private boolean shouldRecord() {
        // Needs an engine that is locating and either has a single sub-map or has navigation.
        return engine.isLocating() && (engine.isSingleSubMap() || engine.hasNavigation());
    }

    private boolean isRadioScanRequired() {
        // Radio scans are needed when steps are enabled, or when Wi-Fi is enabled in the settings
        // and the engine reports isSubPath.
        return isStepsEnabled() || (navigationSettings.isEnableWifi() && engine.isSubPath());
    }

    /**
     * Verifies that a recorder exists and the engine has a location to report
     *
     * @return {@code true} or {@code false}
     */
    private boolean isRecording() {
        // True once a sender exists and either a location is available or the engine reports
        // ready.
        return recorder != null && (isLocationAvailable() || engine.isReady());
    }

    private void notifyLoaded() {
        // Only managers with a fixed source announce loaded here; with a RadioMapLoader this call
        // returns at once.
        if (loadingFinished || (mapSource instanceof RadioMapLoader)) {
            return;
        }
        loadingFinished = true;
        dispatchToListeners(new Consumer<SLIndoorLocationManagerListener>() {
            @Override
            public void accept(SLIndoorLocationManagerListener listener) {
                listener.didFinishLoadingManager();
            }
        });
    }

    private void notifyWifiDisabled() {
        dispatchToListeners(new Consumer<SLIndoorLocationManagerListener>() {
            @Override
            public void accept(SLIndoorLocationManagerListener listener) {
                listener.errorWifiNotEnabled();
            }
        });
    }

    private void notifyBleDisabled() {
        dispatchToListeners(new Consumer<SLIndoorLocationManagerListener>() {
            @Override
            public void accept(SLIndoorLocationManagerListener listener) {
                listener.errorBleNotEnabled();
            }
        });
    }

    /**
     * The radius is clamped to the range from step length to altitude and then scaled by the
     * bearing rate. With radius 0.5, step length 1, altitude 10 and rate 2: max gives 1, min keeps
     * 1, and the result is 2. If step length exceeds altitude, the result is altitude times rate.
     */
    protected double clampScale(double radius) {
        return Math.min(Math.max(radius, engine.getStepLength()),
            engine.getAltitude()) * engine.getBearingRate();
    }

    // PUBLIC -------------------------------------------------------------------------------------

    @Override
    public void setEventListener(GeofencingManager listener) {
        // Later locations go to the new manager; the old one receives no further updates.
        geofencing = listener;
    }

    @Override
    public boolean isRunning() {
        // True only while navigation or mockup playback is running, not while a start is parked.
        return state.isActive();
    }

    @Override
    public void initialize() {
        positioning.initialize();
    }

    @Override
    public void destroy() {
        positioning.destroy();
    }

    @Override
    public MicelloCoordinate3D convertToMicelloCoordinate(SLCoordinate3D from) {
        // Returns null when there is no engine, for example before the first load or after a
        // failed start.
        ListenerRegistrar engine = this.engine;
        if (engine == null) {
            return null;
        }
        return engine.toMicelloCoordinate(from);
    }

    @Override
    public BuildingModel getMapProvider() {
        // Reads the engine field without a null check; loadMap calls it only after the building
        // has loaded.
        return engine.getBuildingModel();
    }

    /**
     * Steps count as enabled when the engine has a single sub-map, the same test used by
     * shouldRecord.
     */
    public boolean isStepsEnabled() {
        return engine.isSingleSubMap();
    }

    @Override
    public FloorNr getFloorNr() {
        ListenerRegistrar engine = this.engine;
        if (engine == null) {
            return null;
        }
        return engine.getFloorNr();
    }

    @Override
    public SLGeofencing getGeofencingManager() {
        return geofencing;
    }

    @Override
    public LocationAvailability getLocationAvailability() {
        ListenerRegistrar engine = this.engine;
        if (engine == null) {
            // Without an engine, availability is reported as NOT_AVAILABLE rather than null.
            return LocationAvailability.NOT_AVAILABLE;
        }
        return engine.getAvailability();
    }

    @Override
    public String getMapVersionId() {
        ListenerRegistrar engine = this.engine;
        if (engine == null) {
            return null;
        }
        return engine.getMapId();
    }

    @Override
    public SLPath getShortestPath(SLCoordinate3D from, SLCoordinate3D to)
        throws SLIndoorLocationException {
        ListenerRegistrar engine = this.engine;
        if (engine == null) {
            // The only getter that throws when no engine exists; the others return null, false or
            // NOT_AVAILABLE.
            throw new SLIndoorLocationException("Map is not available!");
        }
        return engine.findPath(from, to);
    }

    @Override
    public boolean isLocationAvailable() {
        ListenerRegistrar engine = this.engine;
        if (engine == null) {
            return false;
        }
        return engine.isAvailable();
    }

    @Override
    public void registerListener(SLIndoorLocationManagerListener listener) {
        // Adding the same listener twice makes it receive every event twice, since the list does
        // not filter duplicates.
        synchronized (listeners) {
            listeners.add(listener);
        }
        // Callbacks for current state run synchronously on the caller's thread, not through the
        // handler. A listener registered after loading gets didFinishLoadingManager at once,
        // whatever the map source type.
        if (state.isReady()) {
            listener.didFinishLoadingManager();
        }
        // The stored message is read into a local so a concurrent notifyError cannot clear or
        // change it between the check and the call.
        String errorMessage = this.errorMessage;
        if (errorMessage != null) {
            listener.errorWhileLoadingManager(errorMessage);
        }
    }

    @Override
    public void startMockupLocation(SLLocationState theState) throws SLIndoorLocationException {
        // The default interval is one second.
        startMockupLocation(theState, 1.0);
    }

    @Override
    public void startMockupLocation(SLLocationState theState, double interval)
        throws SLIndoorLocationException {
        // A single state becomes a one-element list, so the same location repeats every interval.
        List<SLLocationState> mockupData = new ArrayList<>();
        mockupData.add(theState);
        startMockupLocation(mockupData, interval);
    }

    @Override
    public void startMockupLocation(List<? extends SLLocationState> mockupData)
        throws SLIndoorLocationException {
        startMockupLocation(mockupData, 1.0);
    }

    @Override
    public void startMockupLocation(List<? extends SLLocationState> mockupData, double updateRate)
        throws SLIndoorLocationException {
        // Rejects the call while navigation or a mockup is running, so a second mockup needs
        // stopMockupLocation first.
        if (state.isActive()) {
            throw new SLIndoorLocationException(
                "Mockup location cannot be used while startNavigation has been called!");
        }
        // A new controller for each start, because a cancelled timer task cannot be rescheduled.
        // During loading the result is the parked mockup state.
        mockupController = new MockupController(mockupData, updateRate);
        state = mockupController.resolveStartState(state);
    }

    @Override
    synchronized public void startNavigation() {
        // Any running or parked mockup is stopped first, so navigation and mockup never run
        // together.
        stopMockupLocation();
        if (state.isActive()) {
            return;
        }
        // Listeners are added even when loading is still under way, so samples reach the engine as
        // soon as one exists.
        WifiBus.addListener(wifiScanListener);
        ScanBus.addListener(beaconScanListener);
        MotionBus.addListener(sensorListener);
        // For a RadioMapLoader, positioning starts with steps and radio scanning off at every
        // call, since its beacon scans are what the map source needs to find its value.
        if (!(mapSource instanceof FixedSourceLocationProvider)) {
            positioning.start(false, false);
        }
        // A fixed source starts positioning only once loaded, using the engine's step and radio
        // settings. During loading the request is parked, and onReset calls this method again from
        // IDLE.
        if (state.isReady()) {
            state = ManagerState.NAVIGATION_STARTED;
            if (mapSource instanceof FixedSourceLocationProvider) {
                positioning.start(engine.isSingleSubMap(), isRadioScanRequired());
            }
        } else {
            state = ManagerState.LOADING_NAVIGATION_TO_BE_STARTED;
        }
    }

    @Override
    public void stopMockupLocation() {
        // Read into a local so a concurrent startMockupLocation cannot replace it between the
        // check and the call.
        MockupController mockupController = this.mockupController;
        if (mockupController != null) {
            state = mockupController.resolveStopState(state);
        }
    }

    @Override
    synchronized public void stopNavigation() {
        stopMockupLocation();
        positioning.stop();
        // Positioning is stopped before it is reset, and sensor input is cut off by removing the
        // bus listeners.
        positioning.reset();
        WifiBus.removeListener(wifiScanListener);
        ScanBus.removeListener(beaconScanListener);
        MotionBus.removeListener(sensorListener);
        LocationSender recorder = this.recorder;
        // Ends the sender's session and clears recorderStarted so the next session starts the
        // usage upload again.
        if (recorder != null) {
            recorder.endSession();
            recorderStarted = false;
        }
        // Listeners hear NOT_AVAILABLE unless that was already the last value sent.
        setAvailability(LocationAvailability.NOT_AVAILABLE);
        // A running navigation goes back to IDLE and a parked one to LOADING. A mockup was already
        // stopped by stopMockupLocation above.
        if (state.equals(ManagerState.NAVIGATION_STARTED)) {
            state = ManagerState.IDLE;
        } else if (state.equals(ManagerState.LOADING_NAVIGATION_TO_BE_STARTED)) {
            state = ManagerState.LOADING;
        }
    }

    @Override
    public void unregisterListener(SLIndoorLocationManagerListener listener) {
        // Removes one occurrence, so a listener registered twice still gets events once.
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
