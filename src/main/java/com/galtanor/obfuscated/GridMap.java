/*
 * Builds a per-node table of mean signal levels from a radio map's cells, once, at construction,
 * and answers lookups on it. The constructor first picks the radios whose recordings suit the
 * requested device system. Then, for each cell, it keeps the decoded means of those radios that do
 * not exceed the outlier threshold. The static encode, meanOf and stdOf helpers define the
 * two-byte statistics format of the cells. Later calls only read the table, and distancesTo and
 * nearbyPairs look only at the position's own node.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The signal levels of a radio map: for each node of the map graph (a cell), the mean level in dBm
 * of every radio heard there. The encoded statistics of a cell hold the mean level as their first
 * byte (a signed dBm value) and its standard deviation as the second.
 */
public class GridMap {
    /** The level taken for a radio that is not heard at a node (dBm). */
    public static final double MISSING_LEVEL = -100.0;

    private final RadioEntries data;
    /**
     * Insertion-ordered, so nodes and radios come back in the order the source maps iterated them.
     */
    private final Map<Node, Map<BeaconIdentifier, Double>> levels = new LinkedHashMap<>();
    private final Set<BeaconIdentifier> radioIds = new LinkedHashSet<>();

    /**
     * @param data     the radio entries
     * @param os       the device system whose recordings are used (recordings of no stated system
     *                 are used for all)
     * @param maxLevel levels above this (dBm) are rejected as outliers
     */
    public GridMap(RadioEntries data, OperatingSystem os, double maxLevel) {
        this.data = data;
        Map<BeaconIdentifier, Quantity> quantities = data.getFingerprintMap().getEntries();
        for (Map.Entry<BeaconIdentifier, Quantity> e : quantities.entrySet()) {
            // Radios with no quantity, or recorded on another system, are left out of every cell.
            if (usable(e.getValue(), os)) {
                radioIds.add(e.getKey());
            }
        }
        for (Map.Entry<Node, Cell> e : data.getCells().entrySet()) {
            Map<BeaconIdentifier, Double> cellLevels = new LinkedHashMap<>();
            for (Map.Entry<BeaconIdentifier, EncryptedValue> signal : e.getValue().getEntries().entrySet()) {
                if (!radioIds.contains(signal.getKey())) {
                    continue;
                }
                double mean = meanOf(signal.getValue());
                // Levels equal to the threshold are kept: with maxLevel -30, a mean of -30 stays
                // and -25 is dropped.
                if (mean <= maxLevel) {
                    cellLevels.put(signal.getKey(), mean);
                }
            }
            // Every cell gets an entry, even an empty one, so getNodes includes cells where no
            // radio survived.
            levels.put(e.getKey(), cellLevels);
        }
    }

    private static boolean usable(Quantity quantity, OperatingSystem os) {
        // A recording is used when either side states no system or both state the same one.
        return quantity != null && (quantity.getDeviceOs() == null || quantity.getDeviceOs() == OperatingSystem.UNDEFINED
                || os == null || os == OperatingSystem.UNDEFINED || quantity.getDeviceOs() == os);
    }

    /**
     * The encoded statistics of a radio at a cell: mean level and standard deviation (dBm).
     */
    public static EncryptedValue encode(double mean, double std) {
        // Clamped, then rounded: mean -130.4 becomes -128, mean -67.6 becomes -68, std 3.5 becomes
        // 4 and std 200 becomes 127.
        return new EncryptedValue(new byte[] {(byte) Math.round(Math.max(-128, Math.min(127, mean))),
                (byte) Math.round(Math.max(0, Math.min(127, std)))});
    }

    /**
     * The mean level (dBm) of encoded statistics.
     */
    public static double meanOf(EncryptedValue value) {
        byte[] bytes = value.getBytes();
        // The first byte is read as signed, so a stored -68 reads back as -68.0; empty statistics
        // count as an unheard radio.
        return bytes.length == 0 ? MISSING_LEVEL : bytes[0];
    }

    /**
     * The standard deviation (dBm) of encoded statistics; 0 when not given.
     */
    public static double stdOf(EncryptedValue value) {
        byte[] bytes = value.getBytes();
        return bytes.length < 2 ? 0 : bytes[1];
    }

    /**
     * The radio entries this map was made from.
     */
    public RadioEntries getData() {
        return data;
    }

    /**
     * The radios of the map.
     */
    public List<BeaconIdentifier> getRadioIds() {
        // A copy, so callers may change the list without touching the map.
        return new ArrayList<>(radioIds);
    }

    /**
     * The levels of the radios heard at the node (empty for a node without a cell).
     */
    public Map<BeaconIdentifier, Double> getEntries(Node node) {
        Map<BeaconIdentifier, Double> cellLevels = levels.get(node);
        // For a known node this is the stored map itself, not a copy; the empty map for other
        // nodes cannot be changed.
        return cellLevels == null ? Collections.<BeaconIdentifier, Double>emptyMap() : cellLevels;
    }

    /**
     * The nodes that have a cell.
     */
    public Set<Node> getNodes() {
        return Collections.unmodifiableSet(levels.keySet());
    }

    /**
     * The level the map expects for each of the radios at the position's cell, in the radios'
     * order; {@link #MISSING_LEVEL} for a radio not heard there. The cells are per node, so the
     * neighbour count has nothing to average over.
     */
    public double[] distancesTo(EdgePosition position, List<BeaconIdentifier> identifiers, int neighborCount) {
        Map<BeaconIdentifier, Double> cellLevels = getEntries(position.getNode());
        double[] expected = new double[identifiers.size()];
        for (int i = 0; i < expected.length; i++) {
            Double level = cellLevels.get(identifiers.get(i));
            // For identifiers [a, b] at a cell that hears only a at -70, the result is [-70,
            // -100].
            expected[i] = level == null ? MISSING_LEVEL : level;
        }
        return expected;
    }

    /**
     * The radios among the given ones that are heard at the position's cell, each with the level
     * the map expects there, in the given order (the cell is the position's node, so neither the
     * bandwidth nor the neighbour count widens it).
     */
    public List<KeyValuePair<BeaconIdentifier, Double>> nearbyPairs(EdgePosition position, List<BeaconIdentifier> identifiers,
                                                                     double bandwidth, int neighborCount) {
        Map<BeaconIdentifier, Double> cellLevels = getEntries(position.getNode());
        List<KeyValuePair<BeaconIdentifier, Double>> pairs = new ArrayList<>();
        for (BeaconIdentifier identifier : identifiers) {
            Double level = cellLevels.get(identifier);
            // Unheard radios are skipped rather than given MISSING_LEVEL, so the list can be
            // shorter than the identifiers.
            if (level != null) {
                pairs.add(new KeyValuePair<>(identifier, level));
            }
        }
        return pairs;
    }
}
