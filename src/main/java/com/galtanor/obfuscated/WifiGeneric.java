/*
 * Wi-Fi quantity identified by a Wifi5GHzId, read from and written to JSON through its nested
 * adapter. readField consumes wifiId and passes the remaining device fields to a
 * Quantity.QuantityAdapter. validate requires both parts to be complete before create builds the
 * object. write emits the wifiId object first and then the base fields.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class WifiGeneric extends WifiBase {
	
	/**
	 * Only wifiId is set; the device fields stay at Quantity's no-argument defaults.
	 */
	public WifiGeneric(Wifi5GHzId wifiId) {
		super(wifiId);
	};

	public WifiGeneric(WifiIdentifier wifiId, String deviceModel,
			String deviceManufacturer, OperatingSystem deviceOs) {
		super(wifiId, deviceModel, deviceManufacturer, deviceOs);
	}

	@Override
	public void writeJson(JsonWriter writer) throws JsonWriteException, IOException {
		new WifiGenericAdapter().write(writer, this);
	}

	@Override
	public String toString() {
		return "WifiGeneric [wifiId=" + wifiId + ", deviceModel=" + deviceModel
				+ ", deviceManufacturer=" + deviceManufacturer + ", deviceOs="
				+ deviceOs + "]";
	}


	/*
	 * Internal
	 */

	public static class WifiGenericAdapter extends JsonTypeAdapter {
		/**
		 * Stays null until the wifiId field is read, and validate throws while it is null.
		 */
		private Wifi5GHzId wifiId = null;
		private Quantity.QuantityAdapter baseBuilder = new Quantity.QuantityAdapter();


		@Override
		public boolean readField(String fieldName, JsonReader reader)
			throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
			if ("wifiId".equals(fieldName))
				wifiId = new Wifi5GHzId.Wifi5GHzIdAdapter().readObject(reader);
			else if (!baseBuilder.readField(fieldName, reader))
				return false;
			// Returns true when this adapter or the base adapter took the field; false signals an
			// unknown field.
			return true;
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {
			if (wifiId == null)
				throw new SLMissingJsonFieldException("wifiId field is missing");
			baseBuilder.validate();
		}

		public WifiGeneric create() throws SLIndoorLocationException {
			// No checks here, so build and create rely on validate having passed first.
			return new WifiGeneric(wifiId, baseBuilder.getDeviceModel(), baseBuilder.getDeviceManufacturer(), baseBuilder.getDeviceOs());
		}

		@Override
		public JsonSerializable build() throws SLIndoorLocationException {
			return create();
		}

		@Override
		public JsonTypeAdapter<WifiGeneric> newBuilder() {
			// Adapters hold per-object read state, so each read needs a fresh instance.
			return new WifiGenericAdapter();
		}

		public void write(JsonWriter writer, WifiGeneric wifi)
			throws JsonWriteException, IOException
		{
			writer.beginObjectField("wifiId");
			// The cast requires wifiId to be a Wifi5GHzId, which is what readField produces.
			new Wifi5GHzId.Wifi5GHzIdAdapter().writeObject(writer, (Wifi5GHzId) wifi.wifiId);
			writer.endObject();
			// Base device fields are written after the wifiId object is closed.
			baseBuilder.writeFields(writer, wifi);
		}

		@Override
		public void writeValue(JsonWriter writer, JsonSerializable value)
			throws JsonWriteException, IOException
		{
			write(writer, (WifiGeneric) value);
		}
	}

}
