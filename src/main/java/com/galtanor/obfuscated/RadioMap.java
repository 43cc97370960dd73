/*
 * Combines the signal levels inherited from GridMap with the sub map's graph to answer where
 * particles may go. Each select method picks a set of nodes: by the radios heard, around the
 * best-matching cell, by neighbourhood, or by floor. positionsAt then keeps only the nodes that
 * are in both the graph and the radio map, and turns each one into a graph position. LinkedHashSet
 * keeps the order in which nodes were picked.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.FloorPoint3D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The radio map of a sub map: the signal levels of its cells (one per node of the graph) together
 * with the graph, so that it can name the positions where particles may be placed.
 */
public class RadioMap extends GridMap implements Level {
    private final Graph graph;

    /**
     * @param graph    the sub map
     * @param data     the radio entries (cells of nodes the graph does not have are left out)
     * @param os       the device system whose recordings are used
     * @param maxLevel levels above this (dBm) are rejected as outliers
     */
    public RadioMap(Graph graph, RadioEntries data, OperatingSystem os, double maxLevel) {
        super(data, os, maxLevel);
        this.graph = graph;
    }

    /**
     * The radio entries of the map (as stored in the binary radio map).
     */
    public RadioEntries getRadioEntries() {
        return getData();
    }

    /**
     * The radios of the map with what was measured of them.
     */
    public Map<BeaconIdentifier, Quantity> getEntries() {
        return getData().getFingerprintMap().getEntries();
    }

    private boolean hasType(QuantityType... types) {
        // Stops at the first radio of any of the given types. A map with no radios has none.
        for (BeaconIdentifier id : getRadioIds()) {
            for (QuantityType type : types) {
                if (id.getQuantityType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean has24Ghz() {
        // Generic Wi-Fi radios count as 2.4 GHz here, but not as 5 GHz.
        return hasType(QuantityType.WIFI_2p4GHz, QuantityType.WIFI_GENERIC);
    }

    public boolean has5Ghz() {
        return hasType(QuantityType.WIFI_5GHz);
    }

    public boolean hasIbeacon() {
        return hasType(QuantityType.BLE_IBEACON);
    }

    public boolean hasGenericBle() {
        return hasType(QuantityType.BLE_GENERIC, QuantityType.BLE_SLGENERIC, QuantityType.BLE_SENIONBEACON);
    }

    /**
     * How a person moves at the position (the type of its link).
     */
    @Override
    public NodeType resolve(EdgePosition position) {
        // A missing link id, or one the graph does not know, returns STANDARD without asking the
        // graph.
        if (position.getLinkId() == null || graph.getSegment(position.getLinkId()) == null) {
            return NodeType.STANDARD;
        }
        return graph.getNodeType(position);
    }

    /**
     * The measurements of radios that the map has, strongest first, at most limit of them (all
     * when limit is not positive).
     */
    public List<MeasurementRecord> selectRecords(List<MeasurementRecord> records, int limit) {
        // Copied into a hash set so that checking each record is a lookup rather than a scan of
        // the radio list.
        Set<BeaconIdentifier> known = new LinkedHashSet<>(getRadioIds());
        List<MeasurementRecord> selected = new ArrayList<>();
        for (MeasurementRecord record : records) {
            // Records with no radio or no value are dropped first, so the comparator below never
            // unboxes a null.
            if (record.getUnit() != null && record.getDoubleValue() != null && known.contains(record.getUnit())) {
                selected.add(record);
            }
        }
        Collections.sort(selected, new Comparator<MeasurementRecord>() {
            @Override
            public int compare(MeasurementRecord a, MeasurementRecord b) {
                // Sorts by value, strongest first. Records at -60, -90 and -75 dBm come out as
                // -60, -75, -90, and with limit 2 the -90 record is cut.
                return Double.compare(b.getDoubleValue(), a.getDoubleValue());
            }
        });
        if (limit > 0 && selected.size() > limit) {
            // The sublist is copied so that the result is not a view onto the longer list.
            return new ArrayList<>(selected.subList(0, limit));
        }
        return selected;
    }

    private List<EdgePosition> positionsAt(Iterable<Node> nodes) {
        List<EdgePosition> positions = new ArrayList<>();
        for (Node node : nodes) {
            // A node needs to be in the graph to have a position and in the radio map to have
            // levels. Nodes missing either one are dropped without notice.
            if (graph.getNodes().containsKey(node) && getNodes().contains(node)) {
                positions.add(graph.positionAt(node));
            }
        }
        return positions;
    }

    /**
     * The cells where any of the measured radios is heard; all cells when none is.
     */
    public List<EdgePosition> selectGlobal(List<MeasurementRecord> samples) {
        Set<Node> selected = new LinkedHashSet<>();
        for (Node node : getNodes()) {
            Map<BeaconIdentifier, Double> cell = getEntries(node);
            for (MeasurementRecord sample : samples) {
                if (cell.containsKey(sample.getUnit())) {
                    // One heard radio is enough to select the cell, so the sample loop stops at
                    // the first match.
                    selected.add(node);
                    break;
                }
            }
        }
        // When no cell hears any sample, including when samples is empty, every node of the radio
        // map is offered instead of nothing.
        return positionsAt(selected.isEmpty() ? getNodes() : selected);
    }

    /**
     * The cells within range metres of the cell whose levels match the measurements best, on its
     * floor.
     */
    public List<EdgePosition> selectWithinRange(List<MeasurementRecord> samples, double range) {
        List<BeaconIdentifier> ids = new ArrayList<>();
        for (MeasurementRecord sample : samples) {
            ids.add(sample.getUnit());
        }
        // measured[i] is taken to belong to ids[i], so the values have to come out in the order of
        // the samples.
        double[] measured = Observation.valuesOf(samples);
        Node best = null;
        double bestError = Double.MAX_VALUE;
        for (Node node : getNodes()) {
            if (!graph.getNodes().containsKey(node)) {
                continue;
            }
            double[] expected = distancesTo(graph.positionAt(node), ids, 0);
            double error = 0;
            for (int i = 0; i < expected.length; i++) {
                // Sum of squared differences: expected -60 and -70 against measured -65 and -70
                // gives 25 + 0 = 25.
                error += (expected[i] - measured[i]) * (expected[i] - measured[i]);
            }
            // The test is strictly smaller, so among equal errors the first node in iteration
            // order wins.
            if (error < bestError) {
                bestError = error;
                best = node;
            }
        }
        // None of the radio map's nodes is in the graph, so there is no centre to measure from.
        if (best == null) {
            return new ArrayList<>();
        }
        FloorPoint3D center = graph.getNodes().get(best);
        Set<Node> selected = new LinkedHashSet<>();
        for (Node node : getNodes()) {
            FloorPoint3D p = graph.getNodes().get(node);
            // Distance is measured from the best node's point, and only on its floor. sameFloor
            // lets two missing floors count as equal.
            if (p != null && sameFloor(p.getFloor(), center.getFloor()) && p.distanceTo(center) <= range) {
                selected.add(node);
            }
        }
        return positionsAt(selected);
    }

    /**
     * The cells at the positions' nodes and at the nodes one link away from them.
     */
    public List<EdgePosition> selectLocal(List<EdgePosition> positions) {
        Set<Node> selected = new LinkedHashSet<>();
        for (EdgePosition position : positions) {
            Node node = position.getNode();
            if (node == null) {
                continue;
            }
            selected.add(node);
            for (Candidate link : graph.getCandidates(node, 0)) {
                // Each link returned for the node adds its other end. The set removes nodes
                // reached from more than one position.
                selected.add(link.getOther(node));
            }
        }
        return positionsAt(selected);
    }

    /**
     * The cells on the floors that the positions are on.
     */
    public List<EdgePosition> selectFloor(List<EdgePosition> positions) {
        Set<FloorNr> floors = new LinkedHashSet<>();
        for (EdgePosition position : positions) {
            FloorPoint3D p = position.getNode() == null ? null : graph.getNodes().get(position.getNode());
            if (p != null) {
                // Positions without a node, or without coordinates, contribute no floor. If none
                // contributes one, the result is empty.
                floors.add(p.getFloor());
            }
        }
        Set<Node> selected = new LinkedHashSet<>();
        for (Node node : getNodes()) {
            FloorPoint3D p = graph.getNodes().get(node);
            if (p != null && floors.contains(p.getFloor())) {
                selected.add(node);
            }
        }
        return positionsAt(selected);
    }

    private static boolean sameFloor(FloorNr a, FloorNr b) {
        return a == null ? b == null : a.equals(b);
    }
}
