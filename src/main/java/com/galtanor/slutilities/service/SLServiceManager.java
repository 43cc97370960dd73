package com.galtanor.slutilities.service;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.galtanor.slutilities.SLIndoorLocationManager;
import com.galtanor.slutilities.SdkConfig;
import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;
import com.galtanor.slutilities.geomessenger.SLGeoMessengerBroadcastReceiver;
import com.galtanor.slutilities.geomessenger.interfaces.SLGeoMessenger;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLLocationState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SL service manager is used to bind to the service and get instances of managers and control the geofencing and geomessenger.
 */
public class SLServiceManager {

    private static SLServiceManager instance = null;
    private Context context;
    /**
     * Presence of a key means bindService was called for that consumer. The value is false while
     * the bind is pending and true once onServiceConnected has reached it.
     */
    private Map<SLConsumer, Boolean> consumers = new HashMap<>();
    private SLIndoorLocationService locationService;

    protected SLServiceManager(Context context) {
        this.context = context;
    }

    public static SLServiceManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the singleton does not hold on to an Activity.
            // Only the first caller's context is used; later arguments are ignored.
            instance = new SLServiceManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Get the current SDK version of the service.
     *
     * @return The version number as a string.
     */
    public static String getSdkVersion() {
        return SdkConfig.getSdkVersionString();
    }

    /**
     * Add a geometry to the geofencing monitoring.
     *
     * @param geometry Geometry to be monitored.
     * @throws SLIndoorLocationException Exception if the service is not bound.
     */
    public void addGeometry(SLGeometry geometry) throws SLIndoorLocationException {
        // This only checks that a connection was received and has not been cleared; the service
        // reference outlives the consumers' bindings.
        if (locationService == null) {
            throw new SLIndoorLocationException("You must be bound to the service to use this function.");
        }
        locationService.getGeofencingManager().addGeometry(geometry);
    }

    /**
     * Add multiple geometries to the geofencing monitoring.
     *
     * @param geometryList List of geometries to be monitored.
     * @throws SLIndoorLocationException Exception if the service is not bound.
     */
    public void addGeometry(List<SLGeometry> geometryList) throws SLIndoorLocationException {
        if (locationService == null) {
            throw new SLIndoorLocationException("You must be bound to the service to use this function.");
        }
        locationService.getGeofencingManager().addGeometry(geometryList);
    }

    /**
     * Establish the binding to the service.
     *
     * @param consumer The consumer requesting the binding.
     * @throws SLIndoorLocationException Exception if the consumer is already bound.
     */
    public void bindService(SLConsumer consumer) throws SLIndoorLocationException {
        if (isBound(consumer)) {
            throw new SLIndoorLocationException("Consumer already bound");
        }
        // The consumer is recorded as pending before the bind request so that onServiceConnected
        // finds it.
        consumers.put(consumer, false);
        Intent intent = new Intent(consumer.getContext(), SLIndoorLocationService.class);
        consumer.getContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Remove all geometries currently being monitored.
     *
     * @throws SLIndoorLocationException Exception if the service is not bound.
     */
    public void clearGeometryList() throws SLIndoorLocationException {
        if (locationService == null) {
            throw new SLIndoorLocationException("You must be bound to the service to use this function.");
        }
        locationService.getGeofencingManager().clearGeometryList();
    }

    /**
     * Get the instance of the geomessenger.
     *
     * @return SLGeoMessenger instance for the current session.
     * @throws SLIndoorLocationException Exception if the service is not bound.
     */
    public SLGeoMessenger getGeoMessenger() throws SLIndoorLocationException {
        if (locationService == null) {
            throw new SLIndoorLocationException("You must be bound to the service to use this function.");
        }
        return locationService.getGeoMessenger();
    }

    /**
     * Get the location manager instance.
     *
     * @return SLIndoorLocationManager instance for the current session.
     * @throws SLIndoorLocationException Exception if the service is not bound or the location manager is not available.
     */
    public SLIndoorLocationManager getLocationManager() throws SLIndoorLocationException {
        // This needs both a connection and a location manager, which can be null while the service
        // is bound.
        if (!isLocationManagerAvailable()) {
            throw new SLIndoorLocationException("You must be bound and started navigation to the service to use this function.");
        }
        return locationService.getLocationManager();
    }

    /**
     * Check if the current consumer has already bound to the service.
     *
     * @param consumer Consumer to check if bound.
     * @return Flag to indicate if consumer is already bound to service.
     */
    public boolean isBound(SLConsumer consumer) {
        return consumers.containsKey(consumer);
    }

    /**
     * Check if the location manager is available.
     *
     * @return true if available, false if the service is not bound or if the location manager has not been initialized.
     */
    public boolean isLocationManagerAvailable() {
        return locationService != null && locationService.getLocationManager() != null;
    }

    /**
     * Register a receiver for GeoMessenger events such as entering a zone.
     *
     * @param geoMessengerBroadcastReceiver Class implementing SLGeoMessengerBroadcastReceiver that will receive the events.
     */
    public void registerReceiver(SLGeoMessengerBroadcastReceiver geoMessengerBroadcastReceiver) {
        // These action names must match the ones the service broadcasts, or the receiver gets
        // nothing.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galtanor.service.onStartedGeoMessenger");
        filter.addAction("com.galtanor.service.onEnteredGeoMessengerZone");
        filter.addAction("com.galtanor.service.onLeftGeoMessengerZone");
        filter.addAction("com.galtanor.service.onErrorGeoMessengerZone");

        // Registration goes through the application context's BroadcastManager, so
        // unregisterReceiver must be called on the same manager to remove it.
        LocalBroadcastManager.getInstance(context).registerReceiver(geoMessengerBroadcastReceiver, filter);
    }

    /**
     * Register a receiver for events such as received locations.
     *
     * @param broadcastReceiver Class implementing SLBroadcastReceiver that will receive the events.
     */
    public void registerReceiver(SLBroadcastReceiver broadcastReceiver) {
        // A receiver registered here gets every listed action and must handle each one it is sent.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galtanor.service.location");
        filter.addAction("com.galtanor.service.heading");
        filter.addAction("com.galtanor.service.finishedloading");
        filter.addAction("com.galtanor.service.error");
        filter.addAction("com.galtanor.service.motiontype");
        filter.addAction("com.galtanor.service.wifinotenabled");
        filter.addAction("com.galtanor.service.bluetoothnotenabled");
        filter.addAction("com.galtanor.service.didentergeometry");
        filter.addAction("com.galtanor.service.didleavegeometry");
        filter.addAction("com.galtanor.service.locationAvailabilityChanged");
        filter.addAction("com.galtanor.service.locationSourceChanged");

        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Remove a geometry from the geofencing monitoring.
     *
     * @param geometry Geometry to be removed.
     * @throws SLIndoorLocationException Exception if the service is not bound.
     */
    public void removeGeometry(SLGeometry geometry) throws SLIndoorLocationException {
        if (locationService == null) {
            throw new SLIndoorLocationException("You must be bound to the service to use this function.");
        }
        locationService.getGeofencingManager().removeGeometry(geometry);
    }

    /**
     * Remove multiple geometries from the geofencing monitoring.
     *
     * @param geometryList List of geometries to be removed.
     * @throws SLIndoorLocationException Exception if the service is not bound.
     */
    public void removeGeometry(List<SLGeometry> geometryList) throws SLIndoorLocationException {
        if (locationService == null) {
            throw new SLIndoorLocationException("You must be bound to the service to use this function.");
        }
        locationService.getGeofencingManager().removeGeometry(geometryList);
    }

    /**
     * Start the service with auto start enabled.
     *
     * @param mapKey     Map key for the map to localize on.
     * @param customerId Customer ID passed to the service.
     */
    public void start(String mapKey, String customerId) {
        // Delegates with autoStart set to true.
        start(mapKey, customerId, true);
    }

    /**
     * Start the service with or without auto start.
     *
     * @param mapKey     Map key for the map to localize on.
     * @param customerId Customer ID passed to the service.
     * @param autoStart  Auto start flag passed to the service.
     */
    public void start(String mapKey, String customerId, Boolean autoStart) {
        // A single key becomes a one-element list. A null key gives a list holding null.
        start(Arrays.asList(mapKey), customerId, autoStart);
    }

    /**
     * Start the service with auto start enabled.
     *
     * @param mapKeys    List of map keys for the maps that could be localized on.
     * @param customerId Customer ID passed to the service.
     */
    public void start(List<String> mapKeys, String customerId) {
        start(mapKeys, customerId, true);
    }

    /**
     * Start the service with or without auto start.
     *
     * @param mapKeys    List of map keys for the maps that could be localized on.
     * @param customerId Customer ID passed to the service.
     * @param autoStart  Auto start flag passed to the service.
     */
    public void start(List<String> mapKeys, String customerId, Boolean autoStart) {
        Intent serviceIntent = new Intent(context, SLIndoorLocationService.class);
        // putStringArrayListExtra requires an ArrayList, so any List is copied. A null list throws
        // a NullPointerException.
        serviceIntent.putStringArrayListExtra("com.galtanor.service.mapKeys", new ArrayList<>(mapKeys));
        serviceIntent.putExtra("com.galtanor.service.customerId", customerId);
        // A Boolean argument selects the Serializable overload of putExtra, and a null autoStart
        // is stored as a null extra.
        serviceIntent.putExtra("com.galtanor.service.autoStart", autoStart);
        // Starting is separate from binding, so the service can run with no consumer bound.
        context.startService(serviceIntent);
    }

    /**
     * Start the service with a mock up fixed location.
     *
     * @param mapKey        Map key for the map to localize on.
     * @param customerId    Customer ID passed to the service.
     * @param locationState Location containing the information such as coordinates or heading.
     */
    public void startMockupLocation(String mapKey, String customerId, SLLocationState locationState) {
        Intent serviceIntent = new Intent(context, SLIndoorLocationService.class);
        // Mock-up starts send no autoStart extra.
        serviceIntent.putStringArrayListExtra("com.galtanor.service.mapKeys", new ArrayList<>(Arrays.asList(mapKey)));
        serviceIntent.putExtra("com.galtanor.service.customerId", customerId);
        Bundle bundle = new Bundle();
        // The location state goes into a Bundle, which putExtras merges with the extras already
        // set.
        bundle.putSerializable("com.galtanor.service.mockupLocation", locationState);
        serviceIntent.putExtras(bundle);
        context.startService(serviceIntent);
    }

    /**
     * Start the service with a mock up moving location.
     *
     * @param mapKey        Map key for the map to localize on.
     * @param customerId    Customer ID passed to the service.
     * @param locationList  List of consecutive locations containing information such as coordinates or heading.
     */
    public void startMockupLocation(String mapKey, String customerId, ArrayList<SLLocationState> locationList) {
        Intent serviceIntent = new Intent(context, SLIndoorLocationService.class);
        serviceIntent.putStringArrayListExtra("com.galtanor.service.mapKeys", new ArrayList<>(Arrays.asList(mapKey)));
        serviceIntent.putExtra("com.galtanor.service.customerId", customerId);
        Bundle bundle = new Bundle();
        // The key differs from the fixed-location key, so the service receives a list of states
        // rather than a single state.
        bundle.putSerializable("com.galtanor.service.mockupLocationlist", locationList);
        serviceIntent.putExtras(bundle);
        context.startService(serviceIntent);
    }

    /**
     * Stop the service. All consumers must previously have successfully unbound.
     *
     * @throws SLIndoorLocationException Exception if the consumer were not all successfully unbound.
     */
    public void stop() throws SLIndoorLocationException {
        // Every consumer must have unbound first; a consumer that is still pending also blocks
        // stopping.
        if (consumers.size() != 0) {
            throw new SLIndoorLocationException("The service must be unbound before it is stopped!");
        }
        Intent serviceIntent = new Intent(context, SLIndoorLocationService.class);
        context.stopService(serviceIntent);
        // Cleared so that all service-backed methods throw until a new connection arrives.
        locationService = null;
    }

    /**
     * End the binding to the service.
     *
     * @param consumer The consumer requesting the unbinding.
     * @throws SLIndoorLocationException Exception if the consumer wasn't bound or is still binding.
     */
    public void unbindService(SLConsumer consumer) throws SLIndoorLocationException {
        if (!isBound(consumer)) {
            throw new SLIndoorLocationException("Consumer not bound!");
        }
        // isBound was checked above, so get returns a non-null Boolean here. A consumer whose
        // connection has not arrived yet cannot be unbound.
        if (!consumers.get(consumer)) {
            throw new SLIndoorLocationException("Consumer in process of binding!");
        }
        // Consumers of the same context share one binding, so only the last of them releases it.
        boolean contextShared = false;
        for (SLConsumer other : consumers.keySet()) {
            if (other != consumer && other.getContext() == consumer.getContext()) {
                contextShared = true;
            }
        }
        if (!contextShared) {
            consumer.getContext().unbindService(mConnection);
        }
        // locationService is left set, so the service-backed methods keep working until stop() or
        // a disconnect with no consumers left.
        consumers.remove(consumer);
    }

    /**
     * Un-register a receiver that was already registered.
     *
     * @param geoMessengerBroadcastReceiver Class with the provided broadcast receiver.
     */
    public void unregisterReceiver(SLGeoMessengerBroadcastReceiver geoMessengerBroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(geoMessengerBroadcastReceiver);
    }

    /**
     * Un-register a receiver that was already registered.
     *
     * @param broadcastReceiver Class with the provided broadcast receiver.
     */
    public void unregisterReceiver(SLBroadcastReceiver broadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    /**
     * One connection object is shared by every consumer, so onServiceConnected cannot tell which
     * bind call it answers and instead completes all consumers still waiting.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Every consumer still flagged false is marked connected and notified exactly once;
            // consumers already true are skipped so they are not notified again. Replacing the
            // value of an existing key is not a structural change to a HashMap, so the loop over
            // keySet does not fail.
            locationService = ((SLIndoorLocationService.LocalBinder) service).getService();
            for (SLConsumer consumer : consumers.keySet()) {
                if (!consumers.get(consumer)) {
                    consumers.put(consumer, true);
                    consumer.didBindToService();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The service reference is kept while any consumer is still registered and dropped
            // only when none remain.
            if (consumers.size() == 0)
                locationService = null;
        }
    };
}
