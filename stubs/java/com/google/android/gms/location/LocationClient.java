package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Part of the play-services-location stand-in (see {@link LocationServices}): the client that a
 * {@code GoogleApiClient} builds for {@link LocationServices#API}. It connects at once (it needs
 * no Google Play services app) on the client's looper and serves locations from Android's {@link LocationManager}.
 */
class LocationClient implements Api.Client {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.FUSED_PROVIDER};

    private final Context context;
    private final Handler handler;
    private final GoogleApiClient.ConnectionCallbacks connectedListener;
    private final LocationManager locationManager;
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
    private boolean connected;

    LocationClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectedListener) {
        this.context = context;
        this.handler = new Handler(looper);
        this.connectedListener = connectedListener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    Context getContext() {
        return context;
    }

    /** The newest last-known location of the providers, or null. */
    Location getLastLocation() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            if (!locationManager.getAllProviders().contains(provider)) continue;
            Location location = locationManager.getLastKnownLocation(provider);
            // This picks the newest single-provider fix by elapsed time, whereas the library
            // returns a location fused from all of its sources.
            if (location != null && (newest == null || location.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = location;
            }
        }
        return newest;
    }

    void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(listener);
        android.location.LocationListener forward = listener::onLocationChanged;
        listeners.put(listener, forward);
        for (String provider : providersFor(request.getPriority())) {
            if (locationManager.getAllProviders().contains(provider)) {
                // Updates come on the main looper, at most once per fastest interval, and the
                // request's interval goes unused, whereas the library aims at the interval and
                // calls back on the requesting thread's looper.
                locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, forward, Looper.getMainLooper());
            }
        }
    }

    void removeLocationUpdates(LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }

    /** Whether a provider that each request needs is switched on. */
    boolean satisfies(LocationSettingsRequest request) {
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            if (locationRequest.getPriority() == LocationRequest.PRIORITY_NO_POWER) continue;
            boolean enabled = false;
            for (String provider : providersFor(locationRequest.getPriority())) {
                if (locationManager.isProviderEnabled(provider)) {
                    enabled = true;
                    break;
                }
            }
            if (!enabled) return false;
        }
        return true;
    }

    private static String[] providersFor(int priority) {
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                return new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
            case LocationRequest.PRIORITY_NO_POWER:
                return new String[] {LocationManager.PASSIVE_PROVIDER};
            default:
                return new String[] {LocationManager.NETWORK_PROVIDER};
        }
    }

    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // Reported on the client's looper, as a bound service would be: first the binding, then
        // the connection.
        handler.post(() -> {
            connected = true;
            callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
            connectedListener.onConnected(null);
        });
    }

    @Override
    public void disconnect() {
        for (android.location.LocationListener forward : listeners.values()) {
            locationManager.removeUpdates(forward);
        }
        listeners.clear();
        connected = false;
    }

    @Override
    public void disconnect(String reason) {
        disconnect();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // This is false even while the posted connection is still pending, whereas a client that
        // binds to a service reports true until it connects.
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public String getEndpointPackageName() {
        // This names the app's own package, whereas a Play services client names the Play services
        // package.
        return context.getPackageName();
    }

    @Override
    public String getLastDisconnectMessage() {
        return null;
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }
}
