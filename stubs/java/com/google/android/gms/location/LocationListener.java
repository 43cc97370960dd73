package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for {@code com.google.android.gms.location.LocationListener} of play-services-location
 * (the served package needs the Google Play services app, which does not run here).
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
