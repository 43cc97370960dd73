/*
 * Holds a session id, a send time and a list of location records, and converts them to and from
 * JSON. The nested adapter gathers fields one at a time in parseField, checks the required ones in
 * validate and creates the batch in build. writeFields emits the batch and hands each record to
 * LocationRecord's adapter. equals and hashCode compare all three fields.
 */
package com.galtanor.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationBatch implements JsonModel {
	private String deviceSessionId;
	private Long sentDeviceTime;
	private List<LocationRecord> locationList;

	/**
	 * The list is stored as the given reference, without a copy.
	 */
	public LocationBatch(String deviceSessionId,
			Long sentDeviceTime, List<LocationRecord> locationList) {
		this.deviceSessionId = deviceSessionId;
		this.sentDeviceTime = sentDeviceTime;
		this.locationList = locationList;
	}

	public Long getSentDeviceTime() {
		return sentDeviceTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		LocationBatch other = (LocationBatch) obj;
		if (deviceSessionId != null ? !deviceSessionId.equals(other.deviceSessionId) : other.deviceSessionId != null)
			return false;
		if (sentDeviceTime != null ? !sentDeviceTime.equals(other.sentDeviceTime) : other.sentDeviceTime != null)
			return false;
		if (locationList != null ? !locationList.equals(other.locationList) : other.locationList != null)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Standard 31-based combination of the same three fields that equals uses, with null
		// counting as 0, so equal batches hash alike.
		int i = deviceSessionId != null ? deviceSessionId.hashCode() : 0;
		i = 31 * i + (sentDeviceTime != null ? sentDeviceTime.hashCode() : 0);
		i = 31 * i + (locationList != null ? locationList.hashCode() : 0);
		return i;
	}

	public static class LocationBatchAdapter extends
			JsonAdapter {
		/**
		 * Parse state filled by parseField. The list starts empty, so a batch without a
		 * locationList field builds with no records.
		 */
		String deviceSessionId = null;
		Long sentDeviceTime = null;
		List<LocationRecord> locationList = new ArrayList<>();

		public LocationBatch build() throws SLIndoorLocationException {
			return new LocationBatch(deviceSessionId, sentDeviceTime,
					locationList);
		}

		@Override
		public void writeModelFields(JsonWriter writer, JsonModel modelArg)
				throws JsonWriteException, IOException {
			this.
				writeFields(writer,(LocationBatch) modelArg);
		}

		public void writeFields(JsonWriter writer, LocationBatch modelObj)
				throws JsonWriteException, IOException {
			writer.writeStringField("deviceSessionId",modelObj.deviceSessionId);
			// sentDeviceTime must be non-null here, since longValue is called on it.
			writer.writeLongField("sentDeviceTime",modelObj.sentDeviceTime.longValue());
			writer.writeArrayFieldStart("locationList");
			// One adapter serves every element when writing, because writeFields reads only the
			// record passed to it.
			JsonAdapter<LocationRecord> adapter;
			adapter = new LocationRecord.LocationRecordAdapter();
			for (LocationRecord listElem : modelObj.locationList) {
				adapter.writeObject(writer, listElem);
			}
			writer.writeEndArray();
		}

		@Override
		public boolean parseField(String fieldName,
				JsonReader reader)
				throws JsonParseException, IOException,
					SLIndoorLocationException, SLIncompatibleVersionException {
			if ("deviceSessionId".equals(fieldName))
				deviceSessionId = reader.readString();
			else if ("sentDeviceTime".equals(fieldName))
				sentDeviceTime = reader.readLong();
			else if ("locationList".equals(fieldName)) {
				// Each nextToken moves to the next element's start and END_ARRAY ends the loop, so
				// an empty array adds nothing. A fresh adapter per element is needed because
				// LocationRecordAdapter keeps parsed values, including its wifi list, in its own
				// fields.
				while (reader.nextToken() != JsonToken.END_ARRAY) {
					LocationRecord.LocationRecordAdapter adapter =
							new LocationRecord.LocationRecordAdapter();
					LocationRecord model =
							(LocationRecord) adapter.readObject(reader);
					locationList.add(model);
				}
			} else
				return false;
			// Reached for every name handled above; only an unknown name returns false.
			return true;
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {
			// Only the session id and send time are required; a missing locationList leaves the
			// empty list.
			if (deviceSessionId == null)
				throw new SLMissingJsonFieldException(
						"deviceSessionId field is missing");
			if (sentDeviceTime == null)
				throw new SLMissingJsonFieldException(
						"sentDeviceTime field is missing");
		}

		public LocationBatchAdapter createAdapter() {
			return new LocationBatchAdapter();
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
