package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for {@code com.google.android.gms.location.FusedLocationProviderApi} of
 * play-services-location. The client must be connected to {@link LocationServices#API}.
 */
public interface FusedLocationProviderApi {

    /**
     * The library also has callback, looper and pending-intent variants of these calls.
     */
    Location getLastLocation(GoogleApiClient client);

    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
