/*
 * Turns one sensor batch into a RadioObservation. The batch is filtered, the radios lost to
 * filtering are noted, the records are capped to the configured limit and wrapped in an
 * Observation, the radios seen are recorded, and the result is completed with radios seen
 * recently. The LastSeenRadios history persists across calls and starts with every map entry
 * marked unseen.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanProcessor {
    private final RadioMap scanSource;
    private final MeasurementFilter primaryScanner;
    private final MeasurementFilter secondaryScanner;
    private final NavFilterConfig config;
    private final int maxRadios;
    private final LastSeenRadios lastSeen;

    public ScanProcessor(
            RadioMap scanSource,
            MeasurementFilter primaryScanner,
            MeasurementFilter secondaryScanner,
            NavFilterConfig config,
            int maxRadios) {
        this.scanSource = scanSource;
        this.primaryScanner = primaryScanner;
        this.secondaryScanner = secondaryScanner;
        this.config = config;
        this.maxRadios = maxRadios;
        // Every identifier in the radio map starts unseen; markSeen removes identifiers from that
        // set as they appear.
        this.lastSeen = new LastSeenRadios(RadioEntries.getIdentifiers(scanSource.getEntries()));
    }

    public static List<BeaconIdentifier> toIdentifiers(List<? extends MeasurementRecord> records) {
        List<BeaconIdentifier> ids = new ArrayList<>();

        for (MeasurementRecord r : records) {
            ids.add(r.getUnit());
        }

        return ids;
    }

    /** Ids that disappear in a batch of records due to filtering. */
    private static Set<BeaconIdentifier> differenceIds(
            List<? extends MeasurementRecord> input, List<MeasurementRecord> output) {
        // A set difference, so duplicates collapse. Example: input ids A, B, C and output id B
        // give {A, C}.
        Set<BeaconIdentifier> ids = new HashSet<>(toIdentifiers(input));
        ids.removeAll(toIdentifiers(output));
        return ids;
    }

    public RadioObservation processScan(SensorBatch batch) {
        MeasurementFilter scanner;

        // An empty batch uses primaryScanner, a non-empty calibrated batch uses secondaryScanner,
        // and any other batch throws.
        if (batch.isEmpty()) {
            scanner = primaryScanner;
        } else {
            if (batch.isCalibrated()) {
                scanner = secondaryScanner;
            } else {
                throw new RuntimeException("Unknown scan type.");
            }
        }

        List<MeasurementRecord> records = scanner.filter(batch.getRecords());

        // Computed before selectRecords, so radios that are dropped only by the record limit are
        // not counted as disappearing.
        Set<BeaconIdentifier> beaconsDisappearing = differenceIds(batch.getRecords(), records);

        records = scanSource.selectRecords(records, config.getRecordLimit());
        Observation current = new Observation(batch.getLogRecordTime().receiveTimeNs, records, beaconsDisappearing, maxRadios);

        // Save seen radios and compute available radio-aps list.
        Set<BeaconIdentifier> seenRadios = current.getBeaconIds();
        // Must run before finalizeResult. The current timestamp then lies inside the window, so
        // this scan's radios count as recently seen and are no longer in the unseen set.
        lastSeen.markSeen(seenRadios, current.timestamp);

        return lastSeen.finalizeResult(current, config);
    }
}
