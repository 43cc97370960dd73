package com.google.android.gms.maps;

/**
 * Stand-in for {@code com.google.android.gms.maps.OnMapReadyCallback} of play-services-maps (the
 * served package needs the Google Play services app, which does not run here).
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
