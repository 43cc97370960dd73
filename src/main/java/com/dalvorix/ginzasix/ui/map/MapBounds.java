/*
 * Only a constant holder: the private constructor prevents instances.
 */
package com.dalvorix.ginzasix.ui.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The part of the city the map shows: the building (35.668953, 139.763562)-(35.670054, 139.764644)
 * and the blocks around it, about 200 m on each side. The camera target stays inside it, and the
 * user's outdoor position is drawn only inside it.
 */
public class MapBounds {

    /**
     * Corners in LatLngBounds order, south-west first and north-east second: latitude 35.6672 to
     * 35.6718, longitude 139.7614 to 139.7668.
     */
    public static final LatLngBounds BOUNDS = new LatLngBounds(
            new LatLng(35.6672, 139.7614),
            new LatLng(35.6718, 139.7668));

    private MapBounds() {
    }
}
