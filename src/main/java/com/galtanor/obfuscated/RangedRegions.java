/*
 * Holds an immutable, ordered list of beacon regions; two values are equal when they hold equal
 * regions in the same order, so the value can be compared as a setting.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The beacon regions that iOS ranges (distances to each beacon); a settings value.
 */
public class RangedRegions {
    private final List<BeaconRegion> regions;

    public RangedRegions() {
        this(new ArrayList<BeaconRegion>());
    }

    public RangedRegions(List<BeaconRegion> regions) {
        // Copies the given list before wrapping it, so later changes to the caller's list do not
        // show here; a null list throws NullPointerException.
        this.regions = Collections.unmodifiableList(new ArrayList<BeaconRegion>(regions));
    }

    public List<BeaconRegion> getRegions() {
        return regions;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RangedRegions && regions.equals(((RangedRegions) obj).regions);
    }

    @Override
    public int hashCode() {
        return regions.hashCode();
    }
}
