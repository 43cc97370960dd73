package com.galtanor.obfuscated;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Maintains a record of timestamps at which radios were last seen. */
public class LastSeenRadios {
    private Map<BeaconIdentifier, Long> lastSeenTimes;
    private Set<BeaconIdentifier> unseenRadios;

    public LastSeenRadios(Collection<BeaconIdentifier> unseenRadios) {
        this.lastSeenTimes = new LinkedHashMap<>();
        this.unseenRadios = new LinkedHashSet<>();
        this.unseenRadios.addAll(unseenRadios);
    }

    public RadioObservation finalizeResult(Observation scan, ModelSettings modelSettings) {
        Set<BeaconIdentifier> candidateRadios = scan.getBeaconIds();

        long ts = scan.timestamp;
        // The window is converted to nanoseconds, so timestamps are assumed to be in ns; a 2.5 s
        // window is 2,500,000,000.
        long windowNs = (long) (modelSettings.getWindowSeconds() * 1e9);
        Long oldestTime = ts - windowNs;
        Set<BeaconIdentifier> availableSusceptibles = recentlySeenRadios(oldestTime);
        // The set returned by the scan is modified in place here.
        candidateRadios.addAll(availableSusceptibles);

        // A copy is passed so later markSeen calls do not change this result.
        return new RadioObservation(scan, candidateRadios, new HashSet<>(unseenRadios));
    }

    /** Returns all valid radios that were last seen after a threshold time. */
    public Set<BeaconIdentifier> recentlySeenRadios(Long time) {
        Set<BeaconIdentifier> recentTimes = new LinkedHashSet<>();

        for (BeaconIdentifier unit : this.lastSeenTimes.keySet()) {
            // The comparison is strict, so a radio seen exactly at the window edge is excluded.
            if (unit.isValid() && lastSeenTimes.get(unit) > time) {
                recentTimes.add(unit);
            }
        }
        return recentTimes;
    }

    /** Removes the seen radios from the unseen set and records the seen time of the valid ones. */
    public void markSeen(Collection<BeaconIdentifier> seenRadios, Long timestamp) {
        // Invalid ids are removed from the unseen set too, even though their time is not recorded.
        this.unseenRadios.removeAll(seenRadios);

        for (BeaconIdentifier unit : seenRadios) {
            if (unit.isValid()) {
                this.lastSeenTimes.put(unit, timestamp);
            }
        }
    }

    @Override
    public String toString() {
        return "LastSeenRadio{" +
                "lastSeen=" + lastSeenTimes +
                '}';
    }
}
