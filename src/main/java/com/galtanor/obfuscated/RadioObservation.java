/*
 * Extends a scan's Observation with two radio sets supplied by the caller: the radios heard in the
 * scan or shortly before, and the map's radios not yet heard. The sets are stored as given, so
 * later changes by the caller show through. The counting methods look only at the scan's own
 * samples.
 */
package com.galtanor.obfuscated;

import java.util.Collection;
import java.util.Set;

/**
 * A scan's observation together with what the radios seen before say about it: the radios seen in
 * this scan or shortly before, which the model term already covers and the per-radio term leaves
 * out, and the radios never seen so far, of which a few are not counted against a position.
 */
public class RadioObservation extends Observation {

    /** A scan with fewer measured radios cannot tell positions apart. */
    private static final int MIN_INFORMATIVE_RADIOS = 2;

    private final Set<BeaconIdentifier> removed;
    private final Set<BeaconIdentifier> excluded;

    public RadioObservation(Observation scan, Set<BeaconIdentifier> recentRadios, Set<BeaconIdentifier> unseenRadios) {
        super(scan);
        this.removed = recentRadios;
        this.excluded = unseenRadios;
    }

    /** Radios seen in this scan or within the recently-seen window. */
    public Collection<BeaconIdentifier> getRemoved() {
        return removed;
    }

    /** Radios of the map that have not been seen since the filter started. */
    public Set<BeaconIdentifier> getExcluded() {
        return excluded;
    }

    /** Radios of the scan or seen shortly before it. */
    public Collection<BeaconIdentifier> getRadios() {
        // Returns the same set as getRemoved.
        return removed;
    }

    /** Whether the scan itself kept no measurement. */
    public boolean hasNoRadio() {
        return getSamples().isEmpty();
    }

    public int getRadioCount() {
        return getSamples().size();
    }

    public boolean isInformative() {
        // A scan with one sample gives false and one with two gives true, whatever the recent set
        // holds.
        return getRadioCount() >= MIN_INFORMATIVE_RADIOS;
    }
}
