/*
 * An immutable record of one access point heard in a scan, with value equality over all three
 * fields. As a measurement, it reports the RSSI as its double value and picks its quantity type by
 * frequency, splitting at 4900 MHz. The nested adapter writes and parses bssid, rssi and
 * frequency, and its validate() rejects a record missing any of them.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * One access point seen in a Wi-Fi scan, as uploaded with a location record: its BSSID, signal
 * strength (dBm) and frequency (MHz). As a measurement its radio key is the BSSID in the band of
 * the frequency; the time is that of the scan it belongs to.
 */
public class WifiScanEntry implements JsonModel, MeasurementRecord {
	private final String bssid;
	private final int rssi;
	private final int frequency;

	public WifiScanEntry(String bssid, int rssi, int frequency) {
		this.bssid = bssid;
		this.rssi = rssi;
		this.frequency = frequency;
	}

	public String getBssid() {
		return bssid;
	}

	public int getRssi() {
		return rssi;
	}

	public int getFrequency() {
		return frequency;
	}

	/** From 4.9 GHz up an access point is counted as 5 GHz. */
	private boolean is5GHz() {
		// The bound is inclusive. 2437 MHz counts as 2.4 GHz, while exactly 4900 and 5180 MHz
		// count as 5 GHz.
		return frequency >= 4900;
	}

	@Override
	public boolean isValid() {
		// Only the BSSID is checked. Any rssi and frequency, including zero, pass.
		return bssid != null && !bssid.isEmpty();
	}

	@Override
	public QuantityType getSensor() {
		return is5GHz() ? QuantityType.WIFI_5GHz : QuantityType.WIFI_2p4GHz;
	}

	@Override
	public Double getDoubleValue() {
		// The RSSI widened to a double; for example, -67 becomes -67.0.
		return (double) rssi;
	}

	/** Entries carry no time of their own. */
	@Override
	public Long getLongValue() {
		return null;
	}

	@Override
	public BeaconIdentifier getUnit() {
		return is5GHz() ? new IBeaconId(bssid) : new WifiId(bssid);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		WifiScanEntry other = (WifiScanEntry) obj;
		// Compares every field, so two sightings of the same access point with different RSSI are
		// different entries.
		return rssi == other.rssi && frequency == other.frequency
				&& (bssid != null ? bssid.equals(other.bssid) : other.bssid == null);
	}

	@Override
	public int hashCode() {
		int result = bssid != null ? bssid.hashCode() : 0;
		result = 31 * result + rssi;
		result = 31 * result + frequency;
		return result;
	}

	public static class WifiScanEntryAdapter extends JsonAdapter {
		/**
		 * Boxed fields stay null until read, which lets validate() tell a missing value from a
		 * read zero.
		 */
		String bssid = null;
		Integer rssi = null;
		Integer frequency = null;

		public WifiScanEntry build() {
			// Unboxing a null rssi or frequency throws a NullPointerException, so validate() has
			// to pass before build().
			return new WifiScanEntry(bssid, rssi, frequency);
		}

		@Override
		public void writeModelFields(JsonWriter writer, JsonModel modelArg)
				throws JsonWriteException, IOException {
			WifiScanEntry entry = (WifiScanEntry) modelArg;
			writer.writeStringField("bssid", entry.bssid);
			writer.writeIntField("rssi", entry.rssi);
			writer.writeIntField("frequency", entry.frequency);
		}

		@Override
		public boolean parseField(String fieldName, JsonReader reader)
				throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
			// An unknown field returns false and is left to the caller. A repeated field
			// overwrites the earlier value.
			if ("bssid".equals(fieldName))
				bssid = reader.readString();
			else if ("rssi".equals(fieldName))
				rssi = reader.readInt();
			else if ("frequency".equals(fieldName))
				frequency = reader.readInt();
			else
				return false;
			return true;
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {
			if (bssid == null)
				throw new SLMissingJsonFieldException("bssid field is missing");
			if (rssi == null)
				throw new SLMissingJsonFieldException("rssi field is missing");
			if (frequency == null)
				throw new SLMissingJsonFieldException("frequency field is missing");
		}

		@Override
		public JsonAdapter newAdapter() {
			return new WifiScanEntryAdapter();
		}

		@Override
		public JsonModel buildModel() {
			return build();
		}
	}
}
