package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Stand-in for {@code com.google.android.gms.location.LocationServices} of play-services-location
 * (the served package needs the Google Play services app, which does not run here). {@link #API}
 * is a real {@link Api} of play-services-base, so a real {@link GoogleApiClient} connects to it; its
 * client ({@link LocationClient}) takes the locations from Android's {@link LocationManager}.
 */
public final class LocationServices {

    private static final Api.ClientKey<LocationClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocationClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocationClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                  Api.ApiOptions.NoOptions options,
                                                  GoogleApiClient.ConnectionCallbacks connectedListener,
                                                  GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new LocationClient(context, looper, connectedListener);
                }
            }, CLIENT_KEY);

    /**
     * Fused locations: the newest of the device's providers; updates come from the providers that
     * the request's priority calls for (GPS as well for high accuracy), at most as often as its
     * fastest interval.
     */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return clientOf(client).getLastLocation();
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            // There is no looper check on the calling thread, whereas the library throws
            // IllegalStateException from a thread without a looper.
            clientOf(client).requestLocationUpdates(request, listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            clientOf(client).removeLocationUpdates(listener);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    };

    /**
     * Location settings are met when the providers the requests need are on; otherwise the result
     * asks for a resolution that opens the device's location settings. A client that is not
     * connected yet gets the result once it has connected.
     */
    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(final GoogleApiClient client, final LocationSettingsRequest request) {
            checkApi(client);
            final QueuedResult<LocationSettingsResult> pending = new QueuedResult<>();
            client.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle connectionHint) {
                    client.unregisterConnectionCallbacks(this);
                    pending.setResult(checkSettings(clientOf(client), request));
                }

                @Override
                public void onConnectionSuspended(int cause) {
                }
            });
            return pending;
        }
    };

    private LocationServices() {
    }

    private static LocationSettingsResult checkSettings(LocationClient locationClient, LocationSettingsRequest request) {
        Status status;
        if (locationClient.satisfies(request)) {
            status = new Status(CommonStatusCodes.SUCCESS);
        } else {
            Context context = locationClient.getContext();
            PendingIntent resolution = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            // The resolution only opens the system location settings screen, whereas the library's
            // resolution shows a Play services dialog that turns location on in place.
            status = new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are not satisfied", resolution);
        }
        // No location settings states are attached, whereas the library's result also tells which
        // location sources are present and usable.
        return new LocationSettingsResult(status);
    }

    private static void checkApi(GoogleApiClient client) {
        if (client == null) {
            throw new IllegalArgumentException("GoogleApiClient parameter is required.");
        }
        if (!client.hasApi(API)) {
            throw new IllegalStateException("GoogleApiClient is not configured to use the LocationServices.API Api. Pass it into GoogleApiClient.Builder#addApi() to use this feature.");
        }
    }

    private static LocationClient clientOf(GoogleApiClient client) {
        checkApi(client);
        LocationClient locationClient = client.getClient(CLIENT_KEY);
        if (!locationClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return locationClient;
    }
}
