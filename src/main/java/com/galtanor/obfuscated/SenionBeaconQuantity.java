/*
 * Quantity subtype identified by a SenionBeaconId. Its nested adapter gives it the same JSON shape
 * as the other beacon quantities: the id as a nested senionBeaconId object, plus flat device
 * fields. There is no equals or hashCode override here, so both come from Quantity and compare
 * only the class and the device fields, not the id.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class SenionBeaconQuantity extends Quantity {

	/**
	 * Source of getIdentifier; the single-argument constructor leaves the device fields at their
	 * defaults, and Quantity.fromIdentifier uses that constructor.
	 */
	private SenionBeaconId senionBeaconId;

	public SenionBeaconQuantity(SenionBeaconId senionBeaconId) {
		super();
		this.senionBeaconId = senionBeaconId;
	}

	public SenionBeaconQuantity(SenionBeaconId senionBeaconId, String deviceModel, String deviceManufacturer, OperatingSystem deviceOs) {
		super(deviceModel, deviceManufacturer, deviceOs);
		this.senionBeaconId = senionBeaconId;
	}

	@Override
	public QuantityView accept(QuantityVisitor visitor) {
		return new QuantityView(visitor, this);
	}

	@Override
	public BeaconIdentifier getIdentifier() {
		return  senionBeaconId;
	}

	@Override
	public void writeJson(JsonWriter jsonWriter) throws JsonWriteException, IOException {
		SenionBeaconQuantityAdapter adapter = new SenionBeaconQuantityAdapter();
		adapter.writeFields(jsonWriter, this);
	}

	@Override
	public String toString() {
		return "SenionBeaconQuantity [senionBeaconId=" + senionBeaconId + ", deviceModel=" + deviceModel + ", deviceManufacturer=" + deviceManufacturer
				+ ", deviceOs=" + deviceOs + "]";
	}

	/**
	 * Holds the parse state for one object: senionBeaconId and an embedded QuantityAdapter, both
	 * filled by readField and read back by build.
	 */
	public static class SenionBeaconQuantityAdapter extends JsonTypeAdapter<SenionBeaconQuantity> {
		private SenionBeaconId senionBeaconId = null;
		private QuantityAdapter quantityAdapter = new QuantityAdapter();

		public SenionBeaconQuantity build() throws SLIndoorLocationException {
			return new SenionBeaconQuantity(senionBeaconId, quantityAdapter.getDeviceModel(), quantityAdapter.getDeviceManufacturer(), quantityAdapter.getDeviceOs());
		}

		@Override
		public boolean readField(String key, JsonReader reader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
			// Only this key is handled here; all others go to the QuantityAdapter, and false comes
			// back if that adapter does not know them either.
			if ("senionBeaconId".equals(key)) {
				senionBeaconId = new SenionBeaconId.SenionBeaconIdAdapter().read(reader);
			} else if (!quantityAdapter.readField(key, reader))
				return false;
			return true;
		}

		@Override
		public void writeFields(JsonWriter jsonWriter, SenionBeaconQuantity element) throws JsonWriteException, IOException {
			jsonWriter.beginObject("senionBeaconId");
			new SenionBeaconId.SenionBeaconIdAdapter().writeFields(jsonWriter, element.senionBeaconId);
			jsonWriter.endObject();

			quantityAdapter.writeFields(jsonWriter, element);
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {
			// The id is the one required field; device fields are optional, since
			// QuantityAdapter.validate accepts anything.
			if (senionBeaconId == null) {
				throw new SLMissingJsonFieldException("senionBeaconId field is missing");
			}

			quantityAdapter.validate();
		}

		@Override
		public JsonTypeAdapter<SenionBeaconQuantity> newAdapter() {
			return new SenionBeaconQuantityAdapter();
		}

		@Override
		public JsonSerializable createObject() throws SLIndoorLocationException {
			return build();
		}
	}

}
