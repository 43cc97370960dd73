/*
 * Buffers location and Wi-Fi records between producers and an uploading consumer, throttling them
 * by time, distance and queue size. The add methods drop samples that arrive too soon after the
 * previous one of their kind, and location samples within 2.0 of the last one. At 4000 records
 * they halve the queue with compactRecords and double a backoff multiplier that stretches both
 * minimum intervals, until the queue falls to 25 or fewer. takeRecords blocks while the queue is
 * empty and returns up to 25 records from the front without removing them; discardOldest removes
 * from that same front.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.LocationConfirmation;
import com.galtanor.slutilities.type.PositioningSource;
import com.galtanor.slutilities.type.SLCoordinate3D;

import java.util.ArrayList;
import java.util.Iterator;

public class LocationRecordQueue {
	private LocationPolicy locationPolicy;
	private ArrayList<LocationRecord> records;
	/**
	 * Multiplies both minimum intervals. It is doubled on each compaction and reset to 1 once the
	 * queue holds 25 or fewer records.
	 */
	private int backoffMultiplier = 1;
	private int locationMinIntervalMs = 2000;
	/**
	 * Starts at construction time, so the first record of each kind is accepted only after its
	 * minimum interval has passed.
	 */
	private long lastLocationTime = ArrayMath.currentTime();
	private SLCoordinate3D lastLocation = null;
	private int wifiMinIntervalMs = 2000;
	private long lastWifiTime = ArrayMath.currentTime();
	private int pendingStepCount = 0;

	public LocationRecordQueue(LocationPolicy locationPolicy) {
		this.locationPolicy = locationPolicy;
		records = new ArrayList<>();
	}

	// Drops every second record from the end, folding its steps into the next kept record
	public synchronized void compactRecords() {
		// Removes the last record and every second one below it, working downward so that j+1
		// still points at the original neighbor. Example with records 0 to 4: record 4's steps go
		// to pendingStepCount, record 1 gains record 0's steps and record 3 gains record 2's,
		// leaving records 1 and 3.
		int i = records.size() - 1;
		pendingStepCount += records.get(i).getSteps();
		for (int j = i; j >= 0; j-=2) {
			if (j < i)
				records.get(j+1).addSteps(records.get(j).getSteps());
			records.remove(j);
		}
	}

	public synchronized void discardOldest(int count) {
		for (int i = 0; i < count; i++) {
			if (!records.isEmpty())
				records.remove(0);
		}
	}

	public synchronized void addWifiRecord(WifiScanResult wiFiScanResult,
			                                SLCoordinate3D coordinate,
			                                double uncertaintyRadius,
			                                double heading,
			                                LocationConfirmation locationConfirmation,
			                                AppState appState) {
		// The reset runs before the interval check, so a drained queue restores the normal rate at
		// once.
		if (records.size() <= 25)
			backoffMultiplier = 1;
		long currentTime = ArrayMath.currentTime();
		long t = currentTime - lastWifiTime;
		// Example: with an interval of 2000 and a multiplier of 2, any scan less than 4000 after
		// the last accepted one is dropped.
		if ((!locationConfirmation.equals(LocationConfirmation.CONFIRMED) &&
				!locationPolicy.allowUnconfirmed()) ||
				t < wifiMinIntervalMs * backoffMultiplier)
			return;
		if (getRecordCount() >= 4000) {
			compactRecords();
			backoffMultiplier *= 2;
		}
		// Wi-Fi records carry 0 steps and leave pendingStepCount for the next location record.
		LocationRecord newRecord =
				new LocationRecord(currentTime, coordinate,
						uncertaintyRadius, heading, 0, appState,
						wiFiScanResult.getWifiEntries());
		records.add(newRecord);
		lastWifiTime = currentTime;
		// Wakes one thread waiting in takeRecords.
		notify();
	}

	public synchronized void addLocationRecord(SLCoordinate3D coordinate,
			double uncertaintyRadius, double heading,
			LocationConfirmation locationConfirmation,
			PositioningSource locationSource, AppState appState) {
		if (records.size() <= 25)
			backoffMultiplier = 1;
		long timestamp = ArrayMath.currentTime();
		long t = timestamp - lastLocationTime;
		// With no earlier location the distance is MAX_VALUE, so the distance test cannot reject
		// the first location.
		double dist = lastLocation != null ? GeometryUtils.distance(coordinate, lastLocation) :
				Double.MAX_VALUE;
		if ((!locationConfirmation.equals(LocationConfirmation.CONFIRMED) &&
				!locationPolicy.allowUnconfirmed()) ||
				t < locationMinIntervalMs * backoffMultiplier ||
				dist <= 2.0)
			return;
		if (records.size() >= 4000) {
			compactRecords();
			backoffMultiplier *= 2;
		}
		// Steps counted since the previous accepted location go into this record, including those
		// moved here by compactRecords, and the counter then restarts.
		LocationRecord newRecord =
				new LocationRecord(timestamp, coordinate,
						uncertaintyRadius, heading, pendingStepCount,
						appState);
		records.add(newRecord);
		lastLocationTime = timestamp;
		lastLocation = newRecord.getCoordinate();
		pendingStepCount = 0;
		notify();
	}

	public synchronized ArrayList<LocationRecord> takeRecords() {
		if (records.isEmpty()) {
			try {
				// Waits only once; if interrupted, it restores the interrupt flag and continues
				// with whatever the queue then holds, possibly nothing.
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		int size;
		// Copies the first min(size, 25) records; the queue keeps them until discardOldest removes
		// them.
		if (records.size() < 25) {
			size = records.size();
		} else {
			size = 25;
		}
		ArrayList<LocationRecord> new_records = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			new_records.add(records.get(i));
		}
		return new_records;
	}

	public void setLocationMinInterval(int intervalMs) {
		locationMinIntervalMs = intervalMs;
	}

	public synchronized void incrementStepCount() {
		pendingStepCount++;
	}

	public void setWifiMinInterval(int intervalMs) {
		wifiMinIntervalMs = intervalMs;
	}

	public synchronized int getRecordCount() {
		return records.size();
	}

	public synchronized void removeEmptyRecords() {
		// Drops records with no Wi-Fi entries, such as those from addLocationRecord, which keep
		// the default empty list.
		for (final Iterator<LocationRecord> iterator = records.iterator(); iterator.hasNext(); ) {
			final LocationRecord locRec = iterator.next();
			if (locRec.getWifiList().isEmpty())
				iterator.remove();
		}
	}

	public synchronized void removeNonEmptyRecords() {
		for (final Iterator<LocationRecord> iterator = records.iterator(); iterator.hasNext(); ) {
			final LocationRecord locRec = iterator.next();
			if (!locRec.getWifiList().isEmpty())
				iterator.remove();
		}
	}
}
