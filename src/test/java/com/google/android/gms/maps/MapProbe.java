/*
 * Lets tests read the markers, ground overlays and polylines a GoogleMap holds. It also taps a
 * marker by calling the map's onTap with that marker's own position and a null second argument.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * Lets tests read what the maps stand-in holds (what its view draws) and tap a marker as its view
 * does.
 */
public final class MapProbe {

    /**
     * Static helpers only, so no instances.
     */
    private MapProbe() {
    }

    public static List<Marker> markers(GoogleMap map) {
        return map.getMarkers();
    }

    public static List<GroundOverlay> overlays(GoogleMap map) {
        return map.getGroundOverlays();
    }

    public static List<Polyline> polylines(GoogleMap map) {
        return map.getPolylines();
    }

    public static void tap(GoogleMap map, Marker marker) {
        map.onTap(marker, null, marker.getPosition());
    }
}
