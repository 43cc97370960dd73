/*
 * Carries a session's logging settings: whether to log locations and Wi-Fi, their update intervals
 * and a checksum. It converts these to and from JSON. Its adapter collects boxed values from
 * parseField, validate rejects any missing field, and build unboxes them into the config.
 * writeFields writes the six fields under the same names that parseField reads, so written output
 * parses back to the same values.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

/**
 * No setters exist, so a config is fixed once it is built.
 */
public class LocationLogConfig implements JsonModel {
	private String deviceSessionId;
	private boolean logLocation;
	private boolean logWifi;
	private int locUpdateInterval;
	private int wifiUpdateInterval;
	private long checksum;

	public LocationLogConfig(String deviceSessionId, boolean logLocation,
			boolean logWifi, int locUpdateInterval, int wifiUpdateInterval,
			long checksum) {
		this.deviceSessionId = deviceSessionId;
		this.logLocation = logLocation;
		this.logWifi = logWifi;
		this.locUpdateInterval = locUpdateInterval;
		this.wifiUpdateInterval = wifiUpdateInterval;
		this.checksum = checksum;
	}

	public String getDeviceSessionId() {
		return deviceSessionId;
	}

	public boolean isLogLocation() {
		return logLocation;
	}

	public boolean isLogWifi() {
		return logWifi;
	}

	public int getLocUpdateInterval() {
		return locUpdateInterval;
	}

	public int getWifiUpdateInterval() {
		return wifiUpdateInterval;
	}

	public long getChecksum() {
		return checksum;
	}

	public static class LocationLogConfigAdapter extends
			JsonAdapter {
		/**
		 * Boxed so that null can mark a field that parseField has not yet seen.
		 */
		String deviceSessionId = null;
		Boolean logLocation = null;
		Boolean logWifi = null;
		Integer locUpdateInterval = null;
		Integer wifiUpdateInterval = null;
		Long checksum = null;

		/**
		 * Unboxing Boolean, Integer and Long into the primitive constructor parameters throws
		 * NullPointerException for any field still null. For example, JSON without a checksum
		 * fails here unless validate ran first, so validate must succeed before build is called.
		 */
		public LocationLogConfig build() throws SLIndoorLocationException {
			return new LocationLogConfig(deviceSessionId, logLocation,
					logWifi, locUpdateInterval, wifiUpdateInterval,
					checksum);
		}

		@Override
		public void writeModelFields(JsonWriter writer, JsonModel modelArg)
				throws JsonWriteException, IOException {
			this.
				writeFields(writer,(LocationLogConfig) modelArg);
		}

		public void writeFields(JsonWriter writer, LocationLogConfig modelObj)
				throws JsonWriteException, IOException {
			// Every field is written unconditionally, since none of them can be null in a built
			// config.
			writer.writeStringField("deviceSessionId",modelObj.deviceSessionId);
			writer.writeBooleanField("logLocation",modelObj.logLocation);
			writer.writeBooleanField("logWifi",modelObj.logWifi);
			writer.writeIntField("locUpdateInterval",modelObj.locUpdateInterval);
			writer.writeIntField("wifiUpdateInterval",modelObj.wifiUpdateInterval);
			
			writer.writeLongField("checksum",modelObj.checksum);
		}

		@Override
		public boolean parseField(String fieldName,
				JsonReader reader)
				throws JsonParseException, IOException,
					SLIndoorLocationException {
			// Each known name reads one value of its own type; an unknown name returns false and
			// leaves the collected state unchanged.
			if ("deviceSessionId".equals(fieldName))
				deviceSessionId = reader.readString();
			else if ("logLocation".equals(fieldName))
				logLocation = reader.readBoolean();
			else if ("logWifi".equals(fieldName))
				logWifi = reader.readBoolean();
			else if ("locUpdateInterval".equals(fieldName))
				locUpdateInterval = reader.readInt();
			else if ("wifiUpdateInterval".equals(fieldName))
				wifiUpdateInterval = reader.readInt();
			else if ("checksum".equals(fieldName))
				checksum = reader.readLong();
			else
				return false;
			return true;
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {
			// All six fields are required, unlike LocationRecord, where several fields may be
			// null.
			if (deviceSessionId == null)
				throw new SLMissingJsonFieldException(
						"deviceSessionId field is missing");
			if (logLocation == null)
				throw new SLMissingJsonFieldException(
						"logLocation field is missing");
			if (logWifi == null)
				throw new SLMissingJsonFieldException(
						"logWifi field is missing");
			if (locUpdateInterval == null)
				throw new SLMissingJsonFieldException(
						"locUpdateInterval field is missing");
			if (wifiUpdateInterval == null)
				throw new SLMissingJsonFieldException(
						"wifiUpdateInterval field is missing");
			if (checksum == null)
				throw new SLMissingJsonFieldException(
						"checksum field is missing");
		}

		/**
		 * Returns a fresh adapter with every field null, so parse state from one object never
		 * carries into the next.
		 */
		public LocationLogConfigAdapter createAdapter() {
			return new LocationLogConfigAdapter();
		}

		@Override
		public JsonAdapter newAdapter() {
			return createAdapter();
		}

		@Override
		public JsonModel buildModel()
				throws SLIndoorLocationException {
			return build();
		}
	}
}
