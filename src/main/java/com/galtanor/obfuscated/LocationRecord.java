/*
 * Represents one logged position sample and serializes it: time, coordinate, uncertainty, heading,
 * step count, power mode and an optional list of Wi-Fi scan entries. The four constructors chain
 * to one base. The AppState variants convert through PowerMode.fromName, and the variants without
 * a list keep the default empty list. The nested adapter reads fields by their JSON names, accepts
 * explicit nulls for uncertainty, heading and steps, validates the three required fields and
 * builds the record. addSteps lets LocationRecordQueue fold the steps of dropped records into kept
 * ones.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationRecord implements JsonModel {
	private Long timestamp;
	private SLCoordinate3D coordinate;
	private Double uncertaintyRadius;
	private Double heading;
	private Integer steps;
	private PowerMode powerMode;
	/**
	 * Starts as an empty list, so records built without Wi-Fi data report isEmpty rather than
	 * null.
	 */
	private List<WifiScanEntry> wifiList = new ArrayList<>();

	public LocationRecord(Long timestamp, SLCoordinate3D coordinate, Double uncertaintyRadius,
			Double heading, Integer steps, PowerMode powerMode) {
		this.timestamp = timestamp;
		this.coordinate = coordinate;
		this.uncertaintyRadius = uncertaintyRadius;
		this.heading = heading;
		this.steps = steps;
		this.powerMode = powerMode;
	}

	public LocationRecord(Long timestamp, SLCoordinate3D coordinate, Double uncertaintyRadius,
			Double heading, Integer steps, PowerMode powerMode,
			List<WifiScanEntry> wifiList) {
		this(timestamp, coordinate, uncertaintyRadius, heading, steps, powerMode);
		// Replaces the default list with the caller's list reference, without copying it.
		this.wifiList = wifiList;
	}

	public LocationRecord(Long timestamp, SLCoordinate3D coordinate, Double uncertaintyRadius,
			Double heading, Integer steps, AppState appState) {
		this(timestamp, coordinate, uncertaintyRadius, heading, steps,
				PowerMode.fromName(appState.getName()));
	}

	public LocationRecord(Long timestamp, SLCoordinate3D coordinate, Double uncertaintyRadius,
                   Double heading, Integer steps, AppState appState,
                   List<WifiScanEntry> wifiList) {
		this(timestamp, coordinate, uncertaintyRadius, heading, steps,
				PowerMode.fromName(appState.getName()), wifiList);
	}

	public SLCoordinate3D getCoordinate() {
		return coordinate;
	}

	/**
	 * Adds to the stored count. steps must be non-null, since the Integer is unboxed. Example:
	 * steps 3 plus addSteps(2) gives 5.
	 */
	public void addSteps(int toAdd) {
		this.steps += toAdd;
	}

	public Integer getSteps() {
		return steps;
	}

	/**
	 * Returns the record's own list, so changes made through it change the record.
	 */
	public List<WifiScanEntry> getWifiList() {
		return wifiList;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final LocationRecord other = (LocationRecord) obj;
		if (timestamp == null) {
			if (other.timestamp != null)
				return false;
		} else if (!timestamp.equals(other.timestamp))
			return false;
		if (heading == null) {
			if (other.heading != null)
				return false;
		} else if (!heading.equals(other.heading))
			return false;
		if (coordinate == null) {
			if (other.coordinate != null)
				return false;
		} else if (!coordinate.equals(other.coordinate))
			return false;
		if (powerMode != other.powerMode)
			return false;
		if (steps == null) {
			if (other.steps != null)
				return false;
		} else if (!steps.equals(other.steps))
			return false;
		if (uncertaintyRadius == null) {
			if (other.uncertaintyRadius != null)
				return false;
		} else if (!uncertaintyRadius.equals(other.uncertaintyRadius))
			return false;
		if (wifiList == null) {
			if (other.wifiList != null)
				return false;
		} else if (!wifiList.equals(other.wifiList))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same seven fields as equals, so equal records hash alike; null fields
		// contribute 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((timestamp == null) ? 0 : timestamp.hashCode());
		result = prime * result + ((heading == null) ? 0 : heading.hashCode());
		result = prime * result + ((coordinate == null) ? 0 : coordinate.hashCode());
		result = prime * result + ((powerMode == null) ? 0 : powerMode.hashCode());
		result = prime * result + ((steps == null) ? 0 : steps.hashCode());
		result = prime * result + ((uncertaintyRadius == null) ? 0 : uncertaintyRadius.
				hashCode());
		result = prime * result + ((wifiList == null) ? 0 : wifiList.hashCode());
		return result;
	}

	public static class LocationRecordAdapter extends JsonAdapter {
		/**
		 * Parse state. Optional fields stay null unless parseField reads a non-null value for
		 * them.
		 */
		Long timestamp = null;
		SLCoordinate3D coordinate = null;
		Double uncertaintyRadius = null;
		Double heading = null;
		Integer steps = null;
		PowerMode powerMode = null;
		List<WifiScanEntry> wifiList = new ArrayList<>();

		/**
		 * Passes the adapter's own wifiList to the record, so one adapter instance yields one
		 * record. LocationBatch therefore creates an adapter per element.
		 */
		public LocationRecord build() throws SLIndoorLocationException {
			return new LocationRecord(timestamp, coordinate, uncertaintyRadius, heading, steps,
					powerMode, wifiList);
		}

		@Override
		public void writeModelFields(JsonWriter writer, JsonModel modelArg)
				throws JsonWriteException, IOException {
			this.
				writeFields(writer,(LocationRecord) modelArg);
		}

		public void writeFields(JsonWriter writer, LocationRecord modelObj)
				throws JsonWriteException, IOException {
			// The timestamp goes out under the name dataTime. timestamp, coordinate and powerMode
			// must be non-null here, because they are dereferenced.
			writer.writeLongField("dataTime",modelObj.timestamp.longValue());
			writer.writeObjectFieldStart("location");
			modelObj.coordinate.writeJson(writer);
			writer.writeEndObject();
			// A missing optional value is written as an explicit JSON null rather than omitted, so
			// each field is always present in the output.
			if (modelObj.uncertaintyRadius != null)
				writer.writeDoubleField("uncertaintyRadius",modelObj.uncertaintyRadius.doubleValue());
			else
				writer.writeNullField("uncertaintyRadius");
			if (modelObj.heading != null)
				writer.writeDoubleField("heading",modelObj.heading.doubleValue());
			else
				writer.writeNullField("heading");
			if (modelObj.steps != null)
				writer.writeIntField("steps",modelObj.steps.intValue());
			else
				writer.writeNullField("steps");
			// The power mode is written by name and read back through PowerMode.fromName.
			writer.writeStringField("sensorPowerMode",modelObj.powerMode.getName());
			writer.writeArrayFieldStart("wifiList");
			for (WifiScanEntry listElem : modelObj.wifiList) {
				final JsonAdapter adapter =
						new WifiScanEntry.WifiScanEntryAdapter();
				adapter.writeObject(writer, listElem);
			}
			writer.writeEndArray();
		}

		@Override
		public boolean parseField(String fieldName,
				JsonReader reader)
				throws JsonParseException, IOException,
					SLIndoorLocationException, SLIncompatibleVersionException {
			if ("dataTime".equals(fieldName))
				timestamp = reader.readLong();
			else if ("location".equals(fieldName))
				coordinate = SLCoordinate3D.fromJsonWithFloor(reader);
			else if ("uncertaintyRadius".equals(fieldName)) {
				// An explicit null is skipped here, leaving the field null; this is exactly what
				// writeFields produces for a missing value.
				if (reader.currentToken() != JsonToken.VALUE_NULL)
					uncertaintyRadius = reader.readDouble();
			} else if ("heading".equals(fieldName)) {
				if (reader.currentToken() != JsonToken.VALUE_NULL)
					heading = reader.readDouble();
			} else if ("steps".equals(fieldName)) {
				if (reader.currentToken() != JsonToken.VALUE_NULL)
					steps = reader.readInt();
			} else if ("sensorPowerMode".equals(fieldName))
				powerMode = PowerMode.fromName(reader.readString());
			else if ("wifiList".equals(fieldName)) {
				// Reads elements until the array's closing token, using a new adapter for each so
				// that entries do not share parse state.
				while (reader.nextToken() != JsonToken.END_ARRAY){
					final JsonAdapter adapter =
							new WifiScanEntry.WifiScanEntryAdapter();
					final JsonModel model =
							adapter.readObject(reader);
					wifiList.add((WifiScanEntry) model);
				}
			} else
				return false;
			return true;
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {
			// Only dataTime, location and sensorPowerMode are required; uncertainty, heading,
			// steps and wifiList may be absent.
			if (timestamp == null)
				throw new SLMissingJsonFieldException(
						"dataTime field is missing");
			if (coordinate == null)
				throw new SLMissingJsonFieldException(
						"location field is missing");
			if (powerMode == null)
				throw new SLMissingJsonFieldException(
						"sensorPowerMode field is missing");
		}

		public LocationRecordAdapter createAdapter() {
			return new LocationRecordAdapter();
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
