/*
 * Pairs the radio map's cells, keyed by graph node, with its fingerprint map. Static helpers list
 * radio identifiers, either from measurements or from a map keyed by radio. Equality compares both
 * parts.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The content of a binary radio map (.bin): its cells by graph node, and the fingerprint map of
 * the radios they refer to.
 */
public class RadioEntries {
    private final Map<Node, Cell> cells;
    private final FingerprintMap fingerprintMap;

    public RadioEntries(Map<Node, Cell> cells, FingerprintMap fingerprintMap) {
        this.cells = cells;
        this.fingerprintMap = fingerprintMap;
    }

    public Map<Node, Cell> getCells() {
        return cells;
    }

    public FingerprintMap getFingerprintMap() {
        return fingerprintMap;
    }

    /**
     * The radios of the measurements, in their order.
     */
    public static List<BeaconIdentifier> identifiersOf(List<MeasurementRecord> measurements) {
        List<BeaconIdentifier> identifiers = new ArrayList<BeaconIdentifier>(measurements.size());
        for (MeasurementRecord measurement : measurements) {
            // One entry per measurement, in the same order, so index i of the result belongs to
            // measurement i.
            identifiers.add(measurement.getUnit());
        }
        return identifiers;
    }

    /**
     * The radios that the entries are keyed by.
     */
    public static List<BeaconIdentifier> identifiersOfEntries(Map<BeaconIdentifier, ?> entries) {
        // A copy in the map's iteration order; changing it leaves the map untouched.
        return new ArrayList<BeaconIdentifier>(entries.keySet());
    }

    public static Collection<BeaconIdentifier> getIdentifiers(Map<BeaconIdentifier, ?> entries) {
        // Unlike identifiersOfEntries, this is the map's live key view, so removing an identifier
        // from it removes that entry from the map.
        return entries.keySet();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RadioEntries)) {
            return false;
        }
        RadioEntries other = (RadioEntries) obj;
        return cells.equals(other.cells) && fingerprintMap.equals(other.fingerprintMap);
    }

    @Override
    public int hashCode() {
        return 31 * cells.hashCode() + fingerprintMap.hashCode();
    }
}
