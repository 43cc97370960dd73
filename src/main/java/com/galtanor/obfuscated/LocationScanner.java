/*
 * Forwards location fixes to the shared Dispatcher. start looks up the LocationManager and
 * registers one listener on the network provider and one on the GPS provider, and each passes its
 * fixes to its own Dispatcher method so the two sources stay apart. stop removes both listeners
 * and needs start to have run first, because the manager and listeners are only set there.
 */
package com.galtanor.obfuscated;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationScanner {
    private Context context;
    private LocationManager locationManager;
    private Dispatcher dispatcher;
    private LocationListener gpsListener;
    private LocationListener networkListener;

    public LocationScanner(Context context) {
        this.dispatcher = Dispatcher.getInstance();
        this.context = context;
    }

    private void forwardGpsLocation(Location loc) {
        this.dispatcher.onGpsLocation(loc);
    }

    private void forwardNetworkLocation(Location loc) {
        this.dispatcher.onNetworkLocation(loc);
    }

    public void start() {
        this.locationManager = (LocationManager)this.context.getSystemService("location");
        for (String provider : this.locationManager.getProviders(true)) {
        }

        this.gpsListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LocationScanner.this.forwardGpsLocation(location);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        this.networkListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LocationScanner.this.forwardNetworkLocation(location);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        // A minimum time of 0 ms and distance of 0 m ask for every update the provider produces.
        // This overload delivers callbacks on the calling thread's Looper and throws if the thread
        // has none.
        this.locationManager.requestLocationUpdates("network", 0L, 0.0F, this.networkListener);
        this.locationManager.requestLocationUpdates("gps", 0L, 0.0F, this.gpsListener);
    }

    public void stop() {
        this.locationManager.removeUpdates(this.gpsListener);
        this.locationManager.removeUpdates(this.networkListener);
    }
}
