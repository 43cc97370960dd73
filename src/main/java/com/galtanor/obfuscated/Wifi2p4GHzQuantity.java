/*
 * Quantity subtype for a WifiId, built on WifiBase, which holds the id; this class adds only JSON
 * handling through its nested adapter, plus a toString. The adapter reads the wifiId key itself,
 * forwards other keys to an embedded QuantityAdapter, requires the id in validate, and writes the
 * id as a nested object followed by the device fields.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class Wifi2p4GHzQuantity extends WifiBase {


	public Wifi2p4GHzQuantity(WifiId wifiId) {
		super(wifiId);
	}

	public Wifi2p4GHzQuantity(WifiId wifiId, String deviceModel, String deviceManufacturer, OperatingSystem deviceOs) {
		super(wifiId, deviceModel, deviceManufacturer, deviceOs);
	}

	@Override
	public void writeJson(JsonWriter jsonWriter) throws JsonWriteException, IOException {
		// A new adapter is made on each call because adapters carry parse state.
		Wifi2p4GHzQuantityAdapter wifi2p4GHzQuantityAdapter = new Wifi2p4GHzQuantityAdapter();
		wifi2p4GHzQuantityAdapter.writeFields(jsonWriter, this);
	}

	@Override
	public String toString() {
		return "Wifi2p4GHz [wifiId=" + wifiId + ", deviceModel=" + deviceModel + ", deviceManufacturer=" + deviceManufacturer + ", deviceOs=" + deviceOs + "]";
	}

	public static class Wifi2p4GHzQuantityAdapter extends JsonTypeAdapter<Wifi2p4GHzQuantity> {

		private WifiId wifiId = null;
		private QuantityAdapter quantityAdapter = new QuantityAdapter();

		/**
		 * Passes on the device fields that were read; a deviceOs that was never read arrives as
		 * null and becomes UNDEFINED in Quantity.
		 */
		public Wifi2p4GHzQuantity build() throws SLIndoorLocationException {
			return new Wifi2p4GHzQuantity(wifiId, quantityAdapter.getDeviceModel(), quantityAdapter.getDeviceManufacturer(), quantityAdapter.getDeviceOs());
		}

		@Override
		public boolean readField(String key, JsonReader reader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {

			if ("wifiId".equals(key)) {
				wifiId = new WifiId.WifiIdAdapter().read(reader);
			} else if (!quantityAdapter.readField(key, reader))
				return false;
			return true;
		}

		@Override
		public void writeFields(JsonWriter jsonWriter, Wifi2p4GHzQuantity element) throws JsonWriteException, IOException {
			jsonWriter.beginObject("wifiId");
			// The inherited wifiId is cast to WifiId for WifiIdAdapter; a null id passes the cast
			// and reaches writeFields as null.
			new WifiId.WifiIdAdapter().writeFields(jsonWriter, (WifiId) element.wifiId);
			jsonWriter.endObject();

			quantityAdapter.writeFields(jsonWriter, element);
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {
			if (wifiId == null) {
				throw new SLMissingJsonFieldException("wifiId field is missing");
			}

			quantityAdapter.validate();
		}

		@Override
		public JsonTypeAdapter<Wifi2p4GHzQuantity> newAdapter() {
			return new Wifi2p4GHzQuantityAdapter();
		}

		@Override
		public JsonSerializable createObject() throws SLIndoorLocationException {
			return build();
		}
	}
}
