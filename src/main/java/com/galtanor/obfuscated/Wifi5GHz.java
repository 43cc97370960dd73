/*
 * Models a 5 GHz WiFi entry as an IBeaconId plus the device model, manufacturer and OS kept by
 * WifiBase, together with its JSON adapter. When reading, the adapter sends the "wifiId" field to
 * IBeaconId's adapter and every other field to a Quantity adapter. validate requires wifiId, and
 * create then builds the object. Writing emits wifiId as a nested object, followed by the base
 * fields.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class Wifi5GHz extends WifiBase {
	
	public Wifi5GHz(IBeaconId wifiId) {
		super(wifiId);
	};

	public Wifi5GHz(IBeaconId wifiId, String deviceModel,
			String deviceManufacturer, OperatingSystem deviceOs) {
		super(wifiId, deviceModel, deviceManufacturer, deviceOs);
	}

	@Override
	public void writeJson(JsonWriter writer) throws JsonWriteException, IOException {
		new Wifi5GHzAdapter().write(writer, this);
	}

	@Override
	public String toString() {
		return "Wifi5GHz [wifiId=" + wifiId + ", deviceModel=" + deviceModel
				+ ", deviceManufacturer=" + deviceManufacturer + ", deviceOs="
				+ deviceOs + "]";
	}


	/*
	 * Internal
	 */

	public static class Wifi5GHzAdapter extends JsonTypeAdapter {
		private IBeaconId wifiId = null;
		private Quantity.QuantityAdapter baseBuilder = new Quantity.QuantityAdapter();


		@Override
		public boolean readField(String fieldName, JsonReader reader)
			throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
			// Returns false only when neither branch recognises the field, so the caller can treat
			// it as unknown.
			if ("wifiId".equals(fieldName))
				wifiId = new IBeaconId.IBeaconIdAdapter().readObject(reader);
			else if (!baseBuilder.readField(fieldName, reader))
				return false;
			return true;
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {
			if (wifiId == null)
				throw new SLMissingJsonFieldException("wifiId field is missing");
			baseBuilder.validate();
		}

		/**
		 * Uses the values gathered by readField; without a prior validate, wifiId may still be
		 * null here.
		 */
		public Wifi5GHz create() throws SLIndoorLocationException {
			return new Wifi5GHz(wifiId, baseBuilder.getDeviceModel(), baseBuilder.getDeviceManufacturer(), baseBuilder.getDeviceOs());
		}

		@Override
		public JsonSerializable build() throws SLIndoorLocationException {
			return create();
		}

		/**
		 * A fresh adapter gives each parse empty state instead of fields left from an earlier
		 * read.
		 */
		@Override
		public JsonTypeAdapter<Wifi5GHz> newBuilder() {
			return new Wifi5GHzAdapter();
		}

		public void write(JsonWriter writer, Wifi5GHz wifi5GHz)
			throws JsonWriteException, IOException
		{
			writer.beginObjectField("wifiId");
			// The object opened by beginObjectField must be closed before the base fields go into
			// the enclosing object.
			new IBeaconId.IBeaconIdAdapter().writeObject(writer, (IBeaconId) wifi5GHz.wifiId);
			writer.endObject();
			baseBuilder.writeFields(writer, wifi5GHz);
		}

		@Override
		public void writeValue(JsonWriter writer, JsonSerializable value)
			throws JsonWriteException, IOException
		{
			write(writer, (Wifi5GHz) value);
		}
	}

}
