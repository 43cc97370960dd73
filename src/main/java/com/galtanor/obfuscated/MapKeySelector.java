/*
 * Chooses which radio map best fits each BLE scan and reports a map key only after that map wins
 * several scans in a row. Maps are registered as sets of beacon identifiers through putRadioIds.
 * onRadioScan scores every map against the scan in bestMatch, ranks the scores with isBetterThan
 * and passes the winner to pickStableKey, whose result becomes currentKey. The map table is
 * guarded by this object's monitor, which RadioMapLoader also locks around hasAllKeys.
 */
package com.galtanor.obfuscated;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maintains a set of possible maps and selects the key of the best candidate for each radio scan.
 * A candidate must be the best match in more than a given number of scans in a row in order to be accepted.
 * Candidates are compared by the number of their BLE beacons found in the scan and by the strongest RSSI.
 */

public final class MapKeySelector {

    // a candidate with less than this number of beacons found is considered to be a lower priority candidate
    private static int sMatchThreshold = 3;

    /**
     * Single instance used only to reach the match threshold through Companion.getThresholdOf.
     */
    public static final Companion COMPANION = new Companion();

    /**
     * Score of one map key for one scan: how many of its beacons were seen, and the strongest RSSI
     * among them.
     */
    private static final class ScanEvalResult {


        private final String key;
        private final int matchCount;
        private final double maxLevel;


        public ScanEvalResult(String key, int matchCount, double maxLevel) {
            this.key = key;
            this.matchCount = matchCount;
            this.maxLevel = maxLevel;

        }

        public String getKey() {
            return this.key;
        }

        /**
         * Default comparison operator is not suited for the map index to decide between different maps
         * Under the given threshold, an index is chosen depending on the sheer number of beacons found
         * Over the given threshold, the maps are evaluated depending on the number of matched beacons and their rssi values
         *
         * @param that the index and metrics for the candidate to compare to
         * @return <code>true</code> if this result is a better match than the other one, <code>false</code> otherwise
         */
        public boolean isBetterThan(ScanEvalResult that) {
            // Example with threshold 3: a result with 2 matches wins on count alone. A result with
            // 4 matches at max RSSI -70 scores -66 and beats one with 3 matches at -90, which
            // scores -87. Only this result's count decides which branch is used.
            if (this.matchCount < MapKeySelector.Companion.getThresholdOf(MapKeySelector.COMPANION)) {
                return this.matchCount > that.matchCount;
            } else {
                return (this.matchCount + this.maxLevel) > (that.matchCount + that.maxLevel);
            }
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof MapKeySelector.ScanEvalResult)) {
                return false;
            } else {
                MapKeySelector.ScanEvalResult other = (MapKeySelector.ScanEvalResult) o;
                // Double.compare treats NaN as equal to itself and -0.0 as different from 0.0,
                // matching hashCode's use of doubleToLongBits.
                return (this.key == null ? other.key == null : this.key.equals(other.key)) && (this.matchCount == other.matchCount) && Double.compare(this.maxLevel, other.maxLevel) == 0;
            }
        }

        public int hashCode() {
            String key = this.key;
            int result = (key != null ? key.hashCode() : 0) * 31 + this.matchCount;
            long temp = Double.doubleToLongBits(this.maxLevel);
            result = result * 31 + (int) (temp ^ temp >>> 32);
            return result;
        }

        public String toString() {
            return "ScanEvalResult(key=" + this.key + ", nMatches=" + this.matchCount + ", maxLevel=" + this.maxLevel + ")";
        }
    }


    /**
     * Map key to the beacon identifiers of that map; putRadioIds replaces the set for its key.
     */
    private final Map<String, Set<BeaconIdentifier>> radioIdsByKey;
    // used to accept only candidates being selected several times in a row
    private String lastKey;
    private int consecutiveCount;
    /**
     * Fixed at 2, so a key is returned only from its third consecutive win onward.
     */
    private final int minConsecutive;
    private String currentKey;


    public MapKeySelector() {
        this(new HashMap<String, Set<BeaconIdentifier>>());
    }

    public MapKeySelector(Map<String, Set<BeaconIdentifier>> radioIdsInMaps) {
        radioIdsByKey = radioIdsInMaps;
        this.minConsecutive = 2;
    }


    /**
     * Counts scan records whose unit is one of the map's beacons and tracks the highest value
     * among them; -150 remains the maximum when nothing matches.
     */
    private ScanEvalResult evaluate(String key, Set<? extends BeaconIdentifier> radioIds, SensorBatch radioScan) {
        // num. beacons on document
        int nMatchesEval = 0;
        // max beacon rssi on document
        double maxLevelEval = -150.0;


        for (MeasurementRecord meas : radioScan.getRecords()) {
            // The lookup by getUnit() relies on BeaconIdentifier equality and hashing in the set.
            if (radioIds.contains(meas.getUnit())) {
                ++nMatchesEval;
                if (Double.compare(maxLevelEval, meas.getDoubleValue().doubleValue()) < 0) {
                    Number rssi = meas.getDoubleValue();
                    maxLevelEval = rssi.doubleValue();
                }
            }
        }

        return new ScanEvalResult(key, nMatchesEval, maxLevelEval);
    }

    /**
     * Example: wins A, A, A give counts 1, 2, 3 and return null, null, A, while a B in between
     * resets the count to 1. A null key leaves the counters untouched, so the previous stable key
     * is still returned.
     */
    private String pickStableKey(ScanEvalResult candidate) {
        if (candidate.getKey() != null)
            if (lastKey != null && lastKey.equals(candidate.getKey())) {
                ++consecutiveCount;
            } else {
                lastKey = candidate.getKey();
                consecutiveCount = 1;
            }

        if (consecutiveCount > minConsecutive) {
            return lastKey;
        } else {
            return null;
        }
    }

    /**
     * Null until some key has won more than two consecutive scans.
     */
    public final String getCurrentKey() {
        return this.currentKey;
    }

    public final Set<BeaconIdentifier> putRadioIds(String key, List<? extends BeaconIdentifier> radioIds) {
        synchronized (this) {
            // The ids are copied into a new set; the previous set for this key, or null, is
            // returned.
            return radioIdsByKey.put(key, new HashSet<BeaconIdentifier>(radioIds));
        }
    }

    /**
     * Each accepted scan replaces currentKey with the pickStableKey result, so a single scan won
     * by a different map sets it back to null.
     */
    public final void onRadioScan(SensorBatch radioScan) {
        // iOS iBeacon scans are ignored
        if (radioScan.isEmpty() && !LogRecordType.IOS_IBEACON_SCAN.equals(radioScan.getSensorType())) {
            // store best candidate
            currentKey = pickStableKey(bestMatch(radioScan));
        }
    }





    /**
     * Returns <code>true</code> if all map IDs are contained in the map's MapKeySelector instance.
     *
     * @param allKeys map ids to be checked
     * @return <code>true</code> if all map IDs are contained, <code>false</code> otherwise.
     */
    public final boolean hasAllKeys(Set<String> allKeys) {
        // Only key presence is checked, so a key registered with an empty set still counts.
        return radioIdsByKey.keySet().containsAll(allKeys);
    }

    // find best candidate for current scan
    private ScanEvalResult bestMatch(SensorBatch radioScan) {
        synchronized (this) {
            // Starting point with a null key, the threshold match count and -90 RSSI. A map
            // replaces it only with at least the threshold number of matches and a score above the
            // threshold minus 90; otherwise the null key is returned.
            ScanEvalResult bestMatch = new ScanEvalResult(null, MapKeySelector.Companion.getThresholdOf(MapKeySelector.COMPANION), -90.0);

            for (Map.Entry<String, Set<BeaconIdentifier>> entry : this.radioIdsByKey.entrySet()) {
                ScanEvalResult evalResult = this.evaluate(entry.getKey(), entry.getValue(), radioScan);
                // Ties keep the earlier entry, and entries are visited in HashMap iteration order.
                if (evalResult.isBetterThan(bestMatch)) {
                    bestMatch = evalResult;
                }
            }

            return bestMatch;
        }
    }

    /**
     * Exposes the static threshold through an instance; getThresholdOf is how the rest of this
     * file reads it.
     */
    public static final class Companion {
        private Companion() {
        }

        private int getThreshold() {
            return sMatchThreshold;
        }

        public static int getThresholdOf(Companion companion) {
            return companion.getThreshold();
        }
    }

}
