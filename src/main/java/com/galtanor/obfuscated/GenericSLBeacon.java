/*
 * Quantity subtype keyed by a BeaconName, with a nested adapter that moves it to and from JSON.
 * writeJson gives the object to a fresh GenericSLBeaconAdapter, which writes the name as a nested
 * object and then lets its embedded QuantityAdapter add the device fields. Reading runs the other
 * way: readField takes the beaconName key itself and forwards every other key, validate rejects a
 * missing name, and createObject builds the instance from the collected values. Equality and
 * hashing extend the base Quantity versions with the beacon name.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIncompatibleVersionException;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public class GenericSLBeacon extends Quantity {

	/**
	 * Returned by getIdentifier; it is null only if a constructor was given null, and equals and
	 * hashCode both allow for that.
	 */
	private BeaconName beaconName;

	public GenericSLBeacon(BeaconName beaconName) {
		super();
		this.beaconName = beaconName;
	}

	public GenericSLBeacon(BeaconName beaconName, String deviceModel, String deviceManufacturer, OperatingSystem deviceOs) {
		super(deviceModel, deviceManufacturer, deviceOs);
		this.beaconName = beaconName;
	}

	@Override
	public QuantityView accept(QuantityVisitor visitor) {
		return new QuantityView(visitor, this);
	}

	@Override
	public BeaconIdentifier getIdentifier() {
		return  beaconName;
	}

	@Override
	public void writeJson(JsonWriter jsonWriter) throws JsonWriteException, IOException {
		GenericSLBeaconAdapter adapter = new GenericSLBeaconAdapter();
		adapter.writeFields(jsonWriter, this);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Base equals already returns false for null and for a different class, so o is non-null
		// here and the cast below cannot fail.
		if (!super.equals(o))
			return false;
		if (getClass() != o.getClass())
			return false;
		GenericSLBeacon other = (GenericSLBeacon) o;
		if (beaconName == null) {
			if (other.beaconName != null)
				return false;
		} else if (!beaconName.equals(other.beaconName))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Mixes the base hash of the device fields with the name's hash, using 0 for a null name,
		// which matches the fields that equals compares.
		result = prime * result + ((beaconName == null) ? 0 : beaconName.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "GenericSLBeacon [beaconName=" + beaconName + ", deviceModel=" + deviceModel + ", deviceManufacturer=" + deviceManufacturer + ", deviceOs="
				+ deviceOs + "]";
	}

	/**
	 * Stateful: fields fill up as readField runs, so each parse needs its own instance, which
	 * newAdapter supplies.
	 */
	public static class GenericSLBeaconAdapter extends JsonTypeAdapter<GenericSLBeacon> {
		private BeaconName beaconName = null;
		private QuantityAdapter quantityAdapter = new QuantityAdapter();

		public GenericSLBeacon build() throws SLIndoorLocationException {
			// Builds from whatever has been read; a missing beaconName gives a null identifier
			// here, because only validate rejects it.
			return new GenericSLBeacon(beaconName, quantityAdapter.getDeviceModel(), quantityAdapter.getDeviceManufacturer(), quantityAdapter.getDeviceOs());
		}

		@Override
		public boolean readField(String key, JsonReader reader) throws JsonParseException, IOException, SLIndoorLocationException, SLIncompatibleVersionException {
			// Returns true when this adapter or the QuantityAdapter used the key, and false for a
			// key that neither one knows.
			if ("beaconName".equals(key)) {
				beaconName = new BeaconName.BeaconNameAdapter().read(reader);
			} else if (!quantityAdapter.readField(key, reader))
				return false;
			return true;
		}

		@Override
		public void writeFields(JsonWriter jsonWriter, GenericSLBeacon element) throws JsonWriteException, IOException {
			// The name goes out as a nested beaconName object, and the device fields follow flat
			// at the same level.
			jsonWriter.beginObject("beaconName");
			new BeaconName.BeaconNameAdapter().writeFields(jsonWriter, element.beaconName);
			jsonWriter.endObject();

			quantityAdapter.writeFields(jsonWriter, element);
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {
			if (beaconName == null) {
				throw new SLMissingJsonFieldException("beaconName field is missing");
			}

			quantityAdapter.validate();
		}

		@Override
		public JsonTypeAdapter<GenericSLBeacon> newAdapter() {
			return new GenericSLBeaconAdapter();
		}

		@Override
		public JsonSerializable createObject() throws SLIndoorLocationException {
			return build();
		}
	}
}
