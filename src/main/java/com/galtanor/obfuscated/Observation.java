/*
 * Builds the per-scan input of the likelihood. The constructor drops unusable records, sorts the
 * rest by signal level and files each under its radio kind. It then empties any kind with too few
 * radios and records the radios that remain. The four public lists and the radio set are filled
 * there; the copy constructor duplicates them so the copy's lists can change on their own, while
 * the disappearing set stays shared. getSamples and getLocations flatten the lists in a fixed kind
 * order.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The radio measurements of one scan that the likelihood is computed from, split by radio kind
 * (2.4 GHz Wi-Fi, 5 GHz Wi-Fi, generic BLE beacons, iBeacons), strongest first; a kind with fewer
 * radios than the minimum is left out, as too few radios cannot tell positions apart. It also
 * holds the radios that the scan's filter took out.
 */
public class Observation {
    public final long timestamp;
    public final List<MeasurementRecord> measurements24Ghz = new ArrayList<>();
    public final List<MeasurementRecord> measurements5Ghz = new ArrayList<>();
    public final List<MeasurementRecord> genericBleMeasurements = new ArrayList<>();
    public final List<MeasurementRecord> ibeaconMeasurements = new ArrayList<>();
    /** The radios of the kept measurements; callers may add to it. */
    private final Set<BeaconIdentifier> beaconIds = new LinkedHashSet<>();
    private final Set<BeaconIdentifier> disappearing;

    /**
     * @param timestamp    time of the scan (nanoseconds)
     * @param records      the measurements of the scan
     * @param disappearing the radios that the scan's filter took out
     * @param minRadios    the fewest radios of a kind that the kind is used with
     */
    public Observation(long timestamp, List<MeasurementRecord> records, Set<BeaconIdentifier> disappearing, int minRadios) {
        this.timestamp = timestamp;
        this.disappearing = disappearing;
        List<MeasurementRecord> sorted = new ArrayList<>();
        for (MeasurementRecord record : records) {
            // A record needs a value and a unit, because later steps unbox the value and read the
            // unit's quantity type without further checks.
            if (record != null && record.getDoubleValue() != null && record.getUnit() != null) {
                sorted.add(record);
            }
        }
        // Strongest first within each kind.
        Collections.sort(sorted, new Comparator<MeasurementRecord>() {
            @Override
            public int compare(MeasurementRecord a, MeasurementRecord b) {
                // The arguments are swapped to give descending order, e.g. -50 comes before -70.
                // The sort is stable, so equal levels keep their input order.
                return Double.compare(b.getDoubleValue(), a.getDoubleValue());
            }
        });
        for (MeasurementRecord record : sorted) {
            List<MeasurementRecord> kind = listOf(record.getUnit().getQuantityType());
            // Quantity types that listOf does not map give null, and their records are dropped.
            if (kind != null) {
                kind.add(record);
            }
        }
        for (List<MeasurementRecord> kind : Arrays.asList(measurements24Ghz, measurements5Ghz, genericBleMeasurements,
                ibeaconMeasurements)) {
            // A kind below the minimum is emptied entirely. For example, with minRadios 3, a scan
            // holding two 5 GHz readings keeps no 5 GHz readings and none of their radios.
            if (kind.size() < minRadios) {
                kind.clear();
            }
            for (MeasurementRecord record : kind) {
                // The set keeps insertion order and ignores repeats, so a radio measured twice
                // appears once, in kind order and then strongest first.
                beaconIds.add(record.getUnit());
            }
        }
    }

    public Observation(Observation other) {
        this.timestamp = other.timestamp;
        this.measurements24Ghz.addAll(other.measurements24Ghz);
        this.measurements5Ghz.addAll(other.measurements5Ghz);
        this.genericBleMeasurements.addAll(other.genericBleMeasurements);
        this.ibeaconMeasurements.addAll(other.ibeaconMeasurements);
        this.beaconIds.addAll(other.beaconIds);
        // The disappearing set is the same object as in the original, not a copy.
        this.disappearing = other.disappearing;
    }

    /**
     * Generic Wi-Fi shares the 2.4 GHz list, and the three generic BLE types share one list.
     */
    private List<MeasurementRecord> listOf(QuantityType type) {
        switch (type) {
            case WIFI_2p4GHz:
            case WIFI_GENERIC:
                return measurements24Ghz;
            case WIFI_5GHz:
                return measurements5Ghz;
            case BLE_GENERIC:
            case BLE_SLGENERIC:
            case BLE_SENIONBEACON:
                return genericBleMeasurements;
            case BLE_IBEACON:
                return ibeaconMeasurements;
            default:
                return null;
        }
    }

    /**
     * The signal levels of the measurements, in their order.
     */
    public static double[] valuesOf(List<MeasurementRecord> measurements) {
        double[] values = new double[measurements.size()];
        for (int i = 0; i < values.length; i++) {
            // The unboxed value is never null for lists built by the constructor, which keeps only
            // records with a value.
            values[i] = measurements.get(i).getDoubleValue();
        }
        return values;
    }

    public boolean has24Ghz() {
        return !measurements24Ghz.isEmpty();
    }

    public boolean has5Ghz() {
        return !measurements5Ghz.isEmpty();
    }

    public boolean hasGenericBle() {
        return !genericBleMeasurements.isEmpty();
    }

    public boolean hasIbeacon() {
        return !ibeaconMeasurements.isEmpty();
    }

    /**
     * All kept measurements, by kind.
     */
    public List<MeasurementRecord> getSamples() {
        // Returns a new list on each call, ordered 2.4 GHz, 5 GHz, generic BLE, iBeacon, with each
        // kind strongest first.
        List<MeasurementRecord> samples = new ArrayList<>();
        samples.addAll(measurements24Ghz);
        samples.addAll(measurements5Ghz);
        samples.addAll(genericBleMeasurements);
        samples.addAll(ibeaconMeasurements);
        return samples;
    }

    /**
     * The measurements that place the scan on the radio map (all kept measurements).
     */
    public List<MeasurementRecord> getLocations() {
        return getSamples();
    }

    /**
     * The radios of the kept measurements (the set itself, not a copy).
     */
    public Set<BeaconIdentifier> getBeaconIds() {
        return beaconIds;
    }

    /**
     * The radios that the scan's filter took out.
     */
    public Set<BeaconIdentifier> getDisappearing() {
        return disappearing;
    }

    @Override
    public String toString() {
        return "Observation [timestamp=" + timestamp + ", radios=" + beaconIds.size() + "]";
    }
}
