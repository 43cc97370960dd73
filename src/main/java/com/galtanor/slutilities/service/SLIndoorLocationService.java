package com.galtanor.slutilities.service;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.galtanor.obfuscated.ConnectivityMonitor;
import com.galtanor.obfuscated.GelfLogManager;
import com.galtanor.obfuscated.GeofencingManager;
import com.galtanor.slutilities.SLIndoorLocationManager;
import com.galtanor.slutilities.SLIndoorLocationManagerListener;
import com.galtanor.slutilities.SdkConfig;
import com.galtanor.slutilities.SLIndoorLocationManagerAndroid;
import com.galtanor.slutilities.geofencing.interfaces.SLGeofencing;
import com.galtanor.slutilities.geofencing.interfaces.SLGeofencingListener;
import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;
import com.galtanor.slutilities.geomessenger.GeoMessengerErrorType;
import com.galtanor.slutilities.geomessenger.GeoMessengerEngineImpl;
import com.galtanor.slutilities.geomessenger.GeoMessengerZone;
import com.galtanor.slutilities.geomessenger.interfaces.GeoMessengerListener;
import com.galtanor.slutilities.geomessenger.interfaces.SLGeoMessenger;
import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLLocationState;
import com.galtanor.slutilities.type.SLMotionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is used to provide an IndoorLocationService which runs the
 * {@link SLIndoorLocationManager}, geofencing and the GeoMessenger, and passes
 * their events on as broadcast intents.
 * <p>
 * It could receive a mockup location in which case mockup data is used instead
 * of position updates from BLE / Wifi.
 */
public class SLIndoorLocationService extends Service implements SLIndoorLocationManagerListener, SLGeofencingListener {

    /** The unique identifierent for a customer **/
    public static final String CUSTOMERID = "com.galtanor.service.customerId";
    /** The key for a map key **/
    public static final String MAPKEY = "com.galtanor.service.mapKey";
    /** A list of map keys **/
    public static final String MAPKEYS = "com.galtanor.service.mapKeys";
    /** A mockup location for tests purposes. In case of mockup, mockup data is returned instead of
     * BLE / Wifi receiver **/
    public static final String MOCKUPLOCATION = "com.galtanor.service.mockupLocation";
    /** A List of mockup locations for tests purposes. In case of mockup, mockup data is returned instead of
     * BLE / Wifi receiver **/
    public static final String MOCKUPLOCATION_LIST = "com.galtanor.service.mockupLocationlist";
    /** Whether positioning is started right away when the service is started **/
    public static final String AUTOSTART = "com.galtanor.service.autoStart";
    /** Notification string of connection errors in {@link SLIndoorLocationManager} **/
    public static final String ERROR_NOTIFICATION = "com.galtanor.service.error";
    /** Error message of {@link SLIndoorLocationManager} **/
    public static final String ERRORMSG = "com.galtanor.service.errorMessage";
    /** Notification string of a location update in {@link SLIndoorLocationManager} **/
    public static final String LOCATION_NOTIFICATION = "com.galtanor.service.location";
    /** Notification string of a location availability change in {@link SLIndoorLocationManager} **/
    public static final String LOCATION_AVAILABILITY_CHANGED_NOTIFICATION = "com.galtanor.service.locationAvailabilityChanged";
    /** Notification string of a location source change in {@link SLIndoorLocationManager} **/
    public static final String LOCATION_SOURCE_CHANGED_NOTIFICATION = "com.galtanor.service.locationSourceChanged";
    /** Notification string of a heading update in {@link SLIndoorLocationManager} **/
    public static final String HEADING_NOTIFICATION = "com.galtanor.service.heading";
    /** Notification string of a motiontype update in {@link SLIndoorLocationManager} **/
    public static final String MOTIONTYPE_NOTIFICATION = "com.galtanor.service.motiontype";
    /** Notification string of entering a geometry of {@link com.galtanor.slutilities.geofencing.interfaces.SLGeofencing} **/
    public static final String DID_ENTER_GEOMETRY_NOTIFICATION = "com.galtanor.service.didentergeometry";
    /** Notification string of leaving a geometry of {@link com.galtanor.slutilities.geofencing.interfaces.SLGeofencing} **/
    public static final String DID_LEAVE_GEOMETRY_NOTIFICATION = "com.galtanor.service.didleavegeometry";
    /** Notification string of a loading of the {@link SLIndoorLocationManager}'s data**/
    public static final String FINISHED_LOADING_NOTIFICATION = "com.galtanor.service.finishedloading";
    /** Notification string of a BLE not being activated**/
    public static final String BLE_NOT_ENABLED_NOTIFICATION = "com.galtanor.service.bluetoothnotenabled";
    /** Notification string of a WIFI not being activated**/
    public static final String WIFI_NOT_ENABLED_NOTIFICATION = "com.galtanor.service.wifinotenabled";

    public static final String ENTERED_GEOMESSENGER_ZONE_NOTIFICATION = "com.galtanor.service.onEnteredGeoMessengerZone";
    public static final String LEFT_GEOMESSENGER_ZONE_NOTIFICATION = "com.galtanor.service.onLeftGeoMessengerZone";
    public static final String ERROR_GEOMESSENGER_ZONE_NOTIFICATION = "com.galtanor.service.onErrorGeoMessengerZone";
    public static final String STARTED_GEOMESSENGER_NOTIFICATION = "com.galtanor.service.onStartedGeoMessenger";

    /** The service can hand over a location **/
    public static final String LOCATION_PAR = "com.galtanor.service.objectPass.location";
    public static final String LOCATION_AVAILABILITY_PAR = "com.galtanor.service.objectPass.locationAvailability";
    public static final String LOCATION_SOURCE_PAR = "com.galtanor.service.objectPass.locationSource";

    /** The service can hand over a heading **/
    public static final String HEADING_PAR = "com.galtanor.service.objectPass.heading";
    /** The service can hand over a motiontype **/
    public static final String MOTIONTYPE_PAR = "com.galtanor.service.objectPass.motiontype";
    /** The service can hand over a geometry **/
    public static final String GEOMETRY_PAR = "com.galtanor.service.objectPass.geometry";

    public static final String GEOMESSENGER_ZONE_PAR = "com.galtanor.service.objectPass.geoMessengerZone";
    public static final String GEOMESSENGER_ZONE_ERROR_PAR = "com.galtanor.service.objectPass.geoMessengerZoneError";



    /**
     * A cast function from collection to list of specific entries.
     * @param clazz Target Class type
     * @param c Collection
     * @param <T> Target type
     * @return List of target type
     */
    public static <T> List<T> castList(Class<? extends T> clazz, Collection<?> c) {
        List<T> r;
        // Null input gives null output instead of an empty list; callers test the result for null.
        if(c == null) return null;
        r = new ArrayList<T>(c.size());
        for(Object o: c)
            r.add(clazz.cast(o));
        return r;
    }
    /** Indicator if the service is running **/
    private static final AtomicBoolean isRunning = new AtomicBoolean();
    /** Binder handed to bound clients **/
    private final IBinder mBinder = new LocalBinder();
    private GeofencingManager geofencingManager;
    private LocalBroadcastManager broadcastManager;
    private SLIndoorLocationManager locationManager;
    private GeoMessengerEngine geoMessengerEngine;

    /**
     * Class used for the client Binder.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with IPC.
     * <p>
     * The service can be used then by
     * <p>
     * <code>
     * SLIndoorLocationService.LocalBinder localBinder = (SLIndoorLocationService.LocalBinder) service;
     * SLIndoorLocationService slIndoorLocationService = localBinder.getService();
     * </code>
     * </p>
     *
     * @see SLIndoorLocationManager
     */
    public class LocalBinder extends Binder {
        /**
         * Can be used to get a reference to the {@link com.galtanor.slutilities.service.SLIndoorLocationService}.
         *
         * @return Reference to the service
         * @see com.galtanor.slutilities.service.SLIndoorLocationService
         */
        public SLIndoorLocationService getService() {
            return SLIndoorLocationService.this;
        }
    }

    private void initGrayLoggerManager(String customerId, List<String> keys){
        // Initialize logging with customer, map keys, app key and SDK version.
        GelfLogManager.init(
                customerId,
                keys,
                SdkConfig.getAppKey(getApplicationContext()),
                SdkConfig.getSdkVersionString(),
                new ConnectivityMonitor(getApplicationContext()));
    }

    /**
     * Creates / initializes the location manager with indoor positioning location data.
     * Default {@link SLIndoorLocationManager} is {@link SLIndoorLocationManagerAndroid}.
     *
     * @param customerId    Customer ID
     * @param keys          Map keys
     */
    private void initLocationManager(String customerId, List<String> keys)
    {
        // Stop maybe running service
        stopLocationService();

        // initLocationManager client (Mockup / BLE / Wifi positioning location manager)
        locationManager = new SLIndoorLocationManagerAndroid(this.getApplicationContext(), keys, customerId);
        // Add the geofencing manager to get listener for geofencings
        locationManager.setEventListener(geofencingManager);
        // Add this class as an indoor location listener
        locationManager.registerListener(this);
    }

    public static boolean isRunning() {
        return isRunning.get();
    }

    /**
     * Start the location service
     */
    private void startLocationService() {
        locationManager.startNavigation();
    }

    private void startMockupLocationService(SLLocationState loc) {
        // A mockup is started only when the manager is not already running; otherwise the request
        // is silently ignored.
        if (!locationManager.isRunning()) {
            try {
                locationManager.startMockupLocation(loc);
            } catch (SLIndoorLocationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Use this method to test a navigation along a path
     * @param locationList the ordered positions of the user
     */
    private void startMockupLocationService(List<? extends SLLocationState> locationList) {
        // Same guard as the single-location mockup: a running manager ignores the new path.
        if (!locationManager.isRunning()) {
            try {
                locationManager.startMockupLocation(locationList);
            } catch (SLIndoorLocationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stop the location service
     */
    private void stopLocationService() {
        if (locationManager == null) return;
        locationManager.unregisterListener(this);
        locationManager.stopNavigation();
    }

    /**
     * Applies the location manager's mode according to the number of bound clients
     */
    private void updateMode() {
        if (locationManager == null) return;
        // Zero bound clients destroys the manager's data and one or more initializes it; a
        // negative count, after more unbinds than binds, matches neither branch and leaves the
        // mode unchanged.
        if (bindCounter == 0) {
            locationManager.destroy();
        } else if (bindCounter >= 1) {
            locationManager.initialize();
        }
    }
    /**
     *
     * Functions (callbacks) for SLIndoorLocationManagerListener and SLGeofencingListener
     *
     */
    @Override
    public void didUpdateLocation(SLCoordinate3D position, double accuracy) {
        // Not used
    }

    @Override
    public void didUpdateLocation(SLCoordinate3D position, double accuracy, LocationSource locationSource) {

        // geoMessengerEngine is null after onDestroy, so a late location callback skips it instead
        // of failing.
        if (geoMessengerEngine != null){
            this.geoMessengerEngine.updateLocation(position);
        }

        // Pass this information via intend and bundle
        Intent intent = new Intent(LOCATION_NOTIFICATION);
        SLLocationState slLocationState = new SLLocationState(position, accuracy, locationSource);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LOCATION_PAR, slLocationState);
        intent.putExtras(bundle);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void didUpdateLocationAvailability(LocationAvailability locationAvailability){
        // Pass this information via intend
        Intent intent = new Intent(LOCATION_AVAILABILITY_CHANGED_NOTIFICATION);
        intent.putExtra(LOCATION_AVAILABILITY_PAR,locationAvailability.parsingName());
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void didUpdateLocationSource(LocationSource locationSource){
        try {
            // The GeoMessenger is keyed by the current map, so a source change can mean a new map;
            // any exception from a null provider or map is swallowed and the old key is kept.
            geoMessengerEngine.setMapKey(locationManager.getMapProvider().getCurrentMap().getMapKey());
        }catch (Exception exception){}

        // Pass this information via intend
        Intent intent = new Intent(LOCATION_SOURCE_CHANGED_NOTIFICATION);
        intent.putExtra(LOCATION_SOURCE_PAR, locationSource);
        broadcastManager.sendBroadcast(intent);

    }

    @Override
    public void didUpdateHeading(double heading, SLHeadingStatus headingStatus) {
        // Pass this information via intend and bundle
        Intent intent = new Intent(HEADING_NOTIFICATION);
        SLHeadingUpdate slHeadingUpdate = new SLHeadingUpdate(heading, headingStatus);
        Bundle bundle = new Bundle();
        bundle.putParcelable(HEADING_PAR, slHeadingUpdate);
        intent.putExtras(bundle);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void didUpdateMotionType(SLMotionType motionType) {
        // Pass this information via intend and bundle
        Intent intent = new Intent(MOTIONTYPE_NOTIFICATION);
        SLMotionTypeUpdate slMotionTypeUpdate = new SLMotionTypeUpdate(motionType);
        Bundle bundle = new Bundle();
        bundle.putParcelable(MOTIONTYPE_PAR, slMotionTypeUpdate);
        intent.putExtras(bundle);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void didEnterGeometry(SLGeometry geometry) {
        // Pass this information via intend and bundle
        Intent intent = new Intent(DID_ENTER_GEOMETRY_NOTIFICATION);
        SLGeometryUpdate slGeometryUpdate = new SLGeometryUpdate(geometry);
        Bundle bundle = new Bundle();
        bundle.putParcelable(GEOMETRY_PAR, slGeometryUpdate);
        intent.putExtras(bundle);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void didLeaveGeometry(SLGeometry geometry) {
        // Pass this information via intend and bundle
        Intent intent = new Intent(DID_LEAVE_GEOMETRY_NOTIFICATION);
        SLGeometryUpdate slGeometryUpdate = new SLGeometryUpdate(geometry);
        Bundle bundle = new Bundle();
        bundle.putParcelable(GEOMETRY_PAR, slGeometryUpdate);
        intent.putExtras(bundle);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Loading can finish after clients have bound or unbound, so the mode is applied again once
     * the data is ready.
     */
    @Override
    public void didFinishLoadingManager() {
        // Apply the mode for the current number of bound clients
        updateMode();

        // Pass this information via intend and bundle
        Intent intent = new Intent(FINISHED_LOADING_NOTIFICATION);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void errorWhileLoadingManager(String errorMsg) {
        // Pass this information via intend and bundle
        Intent intent = new Intent(ERROR_NOTIFICATION);
        intent.putExtra(ERRORMSG, errorMsg);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void errorBleNotEnabled() {
        // Pass this information via intend and bundle
        Intent intent = new Intent(BLE_NOT_ENABLED_NOTIFICATION);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void errorWifiNotEnabled() {
        // Pass this information via intend and bundle
        Intent intent = new Intent(WIFI_NOT_ENABLED_NOTIFICATION);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Can be used to get a reference to the geofencing manager.
     *
     * @return Reference to the geofencing manager
     * @see SLGeofencing
     */
    public SLGeofencing getGeofencingManager() {
        return geofencingManager;
    }

    /**
     * Can be used to get a reference to the location manager.
     *
     * @return Reference to the location manager
     * @see SLIndoorLocationManager
     */
    public SLIndoorLocationManager getLocationManager() {
        return locationManager;
    }

    public SLGeoMessenger getGeoMessenger() throws SLIndoorLocationException {
        return this.geoMessengerEngine;
    }

    /**
     * Internal functions for service lifecycle
     *
     */
    private int bindCounter = 0;

    @Override
    public IBinder onBind(Intent intent) {
        updateOnBind();
        return mBinder;
    }

    public void updateOnBind() {
        bindCounter++;
        updateMode();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Every unbind lowers the counter that updateMode reads, so binds and unbinds must stay
        // paired or the mode drifts.
        bindCounter--;
        updateMode();
        // Returning true makes the system call onRebind for later clients, and onRebind raises the
        // counter again through updateOnBind.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        updateOnBind();
    }


    private final GeoMessengerListener geoMessengerEngineListener = new GeoMessengerListener() {
        @Override
        public void onEntered(GeoMessengerZone zone) {
            // Pass this information via intend and bundle
            Intent intent = new Intent(ENTERED_GEOMESSENGER_ZONE_NOTIFICATION);
            intent.putExtra(GEOMESSENGER_ZONE_PAR, zone);
            broadcastManager.sendBroadcast(intent);
        }

        @Override
        public void onError(GeoMessengerErrorType type) {
            // Pass this information via intend and bundle
            Intent intent = new Intent(ERROR_GEOMESSENGER_ZONE_NOTIFICATION);
            intent.putExtra(GEOMESSENGER_ZONE_ERROR_PAR, type);
            broadcastManager.sendBroadcast(intent);
        }

        @Override
        public void onLeft(GeoMessengerZone zone) {
            // Pass this information via intend and bundle
            Intent intent = new Intent(LEFT_GEOMESSENGER_ZONE_NOTIFICATION);
            intent.putExtra(GEOMESSENGER_ZONE_PAR, zone);
            broadcastManager.sendBroadcast(intent);
        }

        @Override
        public void onStarted() {
            // Pass this information via intend and bundle
            Intent intent = new Intent(STARTED_GEOMESSENGER_NOTIFICATION);
            broadcastManager.sendBroadcast(intent);
        }
    };

    /**
     * Called by the system every time a client explicitly starts the service by calling
     * Context.startService(Intent), providing the arguments it supplied and a unique integer token representing the start request.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Both extras may be absent, so mapKeys and customerId can be null here; they go on to
        // logging and the location manager exactly as received.
        List<String> mapKeys = intent.getStringArrayListExtra(MAPKEYS);
        String customerId = intent.getStringExtra(CUSTOMERID);

        // Init GrayLogger
        initGrayLoggerManager(customerId, mapKeys);
        // Init LocationService
        initLocationManager(customerId, mapKeys);

        SLLocationState locationState = (SLLocationState) intent.getSerializableExtra(MOCKUPLOCATION);
        // A null extra stays null through castList, so only a present list selects the path-replay
        // mockup; an element of another type makes clazz.cast throw ClassCastException.
        List<SLLocationState> locationStateList = castList(SLLocationState.class,  (ArrayList) intent.getSerializableExtra(MOCKUPLOCATION_LIST));
        // When the extra is missing the service behaves as if AUTOSTART were true and starts
        // positioning at once.
        Boolean autoStart = intent.getBooleanExtra(AUTOSTART, true);

        // A single mockup location takes precedence over a mockup list, and real positioning runs
        // only when neither extra is given.
        if (autoStart) {
            if (locationState != null) {
                startMockupLocationService(locationState);
            } else if (locationStateList != null){
                startMockupLocationService(locationStateList);
            }
            else {
                startLocationService();
            }
        }

        // The service is not recreated by the system after being killed.
        return START_NOT_STICKY;
    }

    /**
     * Called by the system to notify a Service that it is no longer used and is being removed.
     */
    @Override
    public void onDestroy() {

        // Stop listener for geofencing events
        geofencingManager.removeListener(this);
        // Stopping the GeoMessenger removes its listener and stops the engine before the fields
        // are cleared below.
        if(geoMessengerEngine != null) geoMessengerEngine.stop();

        // Stop location manager
        stopLocationService();

        // Shut down logging
        GelfLogManager.shutdown();

        // Set is running indicator to false
        isRunning.set(false);

        // Clear objects
        geofencingManager = null;
        geoMessengerEngine = null;
        locationManager = null;
        broadcastManager = null;
    }

    /**
     * Called by the system when the service is first created.
     */
    @Override
    public void onCreate() {
        // The flag is static, so isRunning() reports the state of whichever instance last went
        // through onCreate or onDestroy.
        isRunning.set(true);

        broadcastManager = LocalBroadcastManager.getInstance(this);

        // A Handler created here binds to the thread running onCreate, which is the main thread
        // for a service.
        geofencingManager = new GeofencingManager(new Handler());
        geofencingManager.addListener(this);

        geoMessengerEngine = new GeoMessengerEngine(new Handler(), getApplicationContext(), this.geoMessengerEngineListener);
    }

    /**
     * Tracks whether the GeoMessenger is started separately from the engine instance, because an
     * engine can run only once a map key is known; start() before any map key just waits until
     * setMapKey provides one.
     */
    private static class GeoMessengerEngine implements SLGeoMessenger{

        private final Handler handler;
        private final Context context;
        private boolean started = false;
        private String mapKey = null;
        private GeoMessengerEngineImpl engine = null;
        private final GeoMessengerListener listener;

        public GeoMessengerEngine(Handler handler, Context context, GeoMessengerListener listener){
            this.handler = handler;
            this.context = context;
            this.listener = listener;
        }

        private void stopEngine(){
            if(this.engine != null){
                this.engine.removeListener(listener);
                this.engine.stop();
                this.engine = null;
            }
        }

        private void startEngine(){
            if(this.mapKey != null) {
                this.engine = new GeoMessengerEngineImpl(this.handler, this.context, this.mapKey);
                this.engine.addListener(this.listener);
                this.engine.start();

            }
        }

        public synchronized void updateLocation(SLCoordinate3D position){
            if(this.engine != null) {
                this.engine.updateLocation(position);
            }
        }
        /**
         * Setting the same non-null key again changes nothing; any other key replaces the engine,
         * and the new one starts only if start() was called.
         */
        public synchronized void setMapKey(String mapKey){
            final String oldMapKey = this.mapKey;
            // A null key also passes through, which stops the engine and leaves it stopped because
            // startEngine needs a key.
            if(oldMapKey != null && oldMapKey.equals(mapKey)){
                return;
            }
            this.mapKey = mapKey;
            this.stopEngine();
            if(this.started){
                this.startEngine();
            }
        }
        @Override
        public synchronized List<GeoMessengerZone> getCurrentZones() {
            if(this.engine != null){
                return this.engine.getCurrentZones();
            }
            // Returns an empty list instead of null while no engine exists.
            return new ArrayList<>();
        }

        @Override
        public synchronized boolean isStarted() {
            return this.started;
        }

        @Override
        public synchronized void start() {
            // Repeated start or stop calls have no effect, so the engine is created at most once
            // for each start.
            if(started){
                return;
            }
            started = true;
            this.startEngine();
        }

        @Override
        public synchronized void stop() {
            if(!started){
                return;
            }
            started = false;
            this.stopEngine();
        }
    }
}
