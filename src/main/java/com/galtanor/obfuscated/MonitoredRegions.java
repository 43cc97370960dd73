/*
 * Value object for the beacon regions to monitor; two instances are equal when their region lists
 * match element by element, in order.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The beacon regions that iOS monitors (enter/leave events); a settings value.
 */
public class MonitoredRegions {
    private final List<BeaconRegion> regions;

    public MonitoredRegions() {
        this(new ArrayList<BeaconRegion>());
    }

    public MonitoredRegions(List<BeaconRegion> regions) {
        // Copies the list before wrapping it, so later changes to the caller's list do not show
        // and the held list cannot be changed; a null list fails here.
        this.regions = Collections.unmodifiableList(new ArrayList<BeaconRegion>(regions));
    }

    public List<BeaconRegion> getRegions() {
        return regions;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MonitoredRegions && regions.equals(((MonitoredRegions) obj).regions);
    }

    @Override
    public int hashCode() {
        return regions.hashCode();
    }
}
