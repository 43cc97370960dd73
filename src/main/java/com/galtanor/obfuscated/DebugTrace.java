/*
 * Process-wide singleton that collects trace records into a list of ordered maps, one map for each
 * begin call. Every record method funnels through put, which writes into the most recent map under
 * a fixed key. Recording the same key twice in one entry therefore keeps only the last value. All
 * access to the list is synchronized on the instance.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trace of the position updater's internals for offline analysis: one entry per evaluated scan,
 * started by {@link #begin()}, holding the named values recorded after it. Off by default; while
 * {@link #enabled} is false every call does nothing.
 */
public class DebugTrace {

    private static final DebugTrace INSTANCE = new DebugTrace();

    /**
     * Public and mutable. Switching it off stops new entries and records, but the stored entries
     * remain until clear is called.
     */
    public boolean enabled = false;

    private final List<Map<String, Object>> entries = new ArrayList<>();

    public static DebugTrace instance() {
        return INSTANCE;
    }

    public synchronized void begin() {
        if (enabled) {
            entries.add(new LinkedHashMap<String, Object>());
        }
    }

    public synchronized List<Map<String, Object>> getEntries() {
        // Copies the list but not the maps inside it, so an entry still being filled can change
        // after the copy is taken.
        return new ArrayList<>(entries);
    }

    public synchronized void clear() {
        entries.clear();
    }

    private synchronized void put(String name, Object value) {
        if (!enabled) {
            return;
        }
        // Records made before any begin still land, in an entry created on the spot.
        if (entries.isEmpty()) {
            entries.add(new LinkedHashMap<String, Object>());
        }
        entries.get(entries.size() - 1).put(name, value);
    }

    public void recordTime(long timeMs) {
        put("time", timeMs);
    }

    public void recordInformative(boolean informative) {
        put("informative", informative);
    }

    public void record(double statistic) {
        put("statistic", statistic);
    }

    public void recordLikelihood(double value) {
        put("likelihood", value);
    }

    public void recordScore(double value) {
        put("score", value);
    }

    public void recordLocalScore(double value) {
        put("localScore", value);
    }

    public void recordFloorScore(double value) {
        put("floorScore", value);
    }

    public void recordRelativeScore(double value) {
        put("relativeScore", value);
    }

    public void recordValues(double[] values) {
        // Cloned so that later writes to the caller's array do not alter the stored trace.
        put("values", values.clone());
    }

    public void recordMean(double value) {
        put("mean", value);
    }

    public void recordVariance(double value) {
        put("variance", value);
    }

    public void recordMeanX(double value) {
        put("meanX", value);
    }

    public void recordVarianceX(double value) {
        put("varianceX", value);
    }

    public void recordMeanY(double value) {
        put("meanY", value);
    }

    public void recordVarianceY(double value) {
        put("varianceY", value);
    }

    public void recordStateMean(Matrix2 value) {
        put("stateMean", value);
    }

    public void recordStateCovariance(Matrix2 value) {
        put("stateCovariance", value);
    }

    @Override
    public synchronized String toString() {
        return "DebugTrace{enabled=" + enabled + ", entries=" + entries + '}';
    }
}
