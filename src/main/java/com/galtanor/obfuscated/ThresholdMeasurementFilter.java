/*
 * Filters measurement records against per-unit history kept between calls. Each call drops records
 * that are invalid, above the maximum value, or whose change since the previous call's value for
 * the same unit falls outside the allowed increase range. It then replaces the history with every
 * value of this call, rejected ones included.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThresholdMeasurementFilter implements MeasurementFilter {
    private FilterConfig config;
    private Map<BeaconIdentifier, Double> previousValues;

    public ThresholdMeasurementFilter(FilterConfig config) {
        this.config = config;
        previousValues = new HashMap<>();
    }

    private List<MeasurementRecord> filterByChange(List<? extends MeasurementRecord> measurements) {
        List<MeasurementRecord> result = new ArrayList<>(measurements);
        List<MeasurementRecord> removeList = new ArrayList<>();
        MeasurementRecord record;
        for (Iterator<? extends MeasurementRecord> iterator = measurements.iterator(); iterator.hasNext();) {
            record = iterator.next();
            Double previous = previousValues.get(record.getUnit());
            if (record.getUnit().getAddress().contains("0027226c1119")) {}
            // A unit missing from the last call skips the change test. Example: previous -70, now
            // -60 and maxIncrease 5 give a change of 10, so the record is dropped.
            if (!record.isValid() || record.getDoubleValue() > config.getMaxValue() || (previous != null && (record.getDoubleValue() - previous > config.getMaxIncrease() || record.getDoubleValue() - previous < config.getMinIncrease()))) {
                removeList.add(record);
            }
        }

        result.removeAll(removeList);
        return result;
    }

    private static Map<BeaconIdentifier, Double> toValueMap(List<? extends MeasurementRecord> unfiltered) {
        Map<BeaconIdentifier, Double> mapIn = new HashMap<>();
        for (MeasurementRecord record : unfiltered) {
            // When a unit appears twice in one list, the later record's value is the one kept.
            mapIn.put(record.getUnit(), record.getDoubleValue());
        }
        return mapIn;
    }

    @Override
    public List<MeasurementRecord> filter(List<? extends MeasurementRecord> measurements) {
        Map<BeaconIdentifier, Double> mapIn = toValueMap(measurements);
        List<MeasurementRecord> filtered = filterByChange(measurements);
        // Set after filtering, since filterByChange reads the old map; a dropped -60 still becomes
        // the base, so -59 next time passes the change test.
        previousValues = mapIn;
        return filtered;
    }
}
