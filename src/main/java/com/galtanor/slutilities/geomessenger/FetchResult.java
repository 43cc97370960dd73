/*
 * Result of one fetch: the zone list plus change flags, which are read from the FetchState passed
 * in.
 */
package com.galtanor.slutilities.geomessenger;

import java.util.HashMap;
import java.util.List;

public class FetchResult {

    private List<GeoMessengerZone> zones;
    /**
     * The constructor always replaces this default; if null is passed, the flag getters throw
     * NullPointerException.
     */
    private FetchState state = new FetchState("", new HashMap<String, String>());

    public FetchResult(List<GeoMessengerZone> zones, FetchState state) {
        this.zones = zones;
        this.state = state;
    }


    public List<GeoMessengerZone> getZones() {
        return zones;
    }

    public boolean isZonesChanged() {
        return state.isZonesChanged();
    }

    public boolean isMessagesChanged() {
        return state.isMessagesChanged();
    }
}
