/*
 * Abstract base for measured quantities. It holds the device model, manufacturer and operating
 * system shared by every subtype, and leaves the identifier, visitor dispatch and JSON writing to
 * subclasses. fromIdentifier chooses a subclass instance from the runtime type of a
 * BeaconIdentifier. The nested QuantityAdapter reads and writes only the three device fields;
 * subtype adapters embed one, forward to it any key they do not handle, and pass its collected
 * values to their constructors.
 */
package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLMissingJsonFieldException;

import java.io.IOException;

public abstract class Quantity implements JsonSerializable {

	protected String deviceModel = null;
	protected String deviceManufacturer = null;
	/**
	 * Defaults to UNDEFINED rather than null, and both constructors keep that, so only setDeviceOs
	 * can make it null.
	 */
	protected OperatingSystem deviceOs = OperatingSystem.UNDEFINED;

	public Quantity() {
		super();
		this.deviceModel = null;
		this.deviceManufacturer = null;
		this.deviceOs = OperatingSystem.UNDEFINED;
	}

	public Quantity(String deviceModel, String deviceManufacturer, OperatingSystem deviceOs) {
		super();
		this.deviceModel = deviceModel;
		this.deviceManufacturer = deviceManufacturer;
		// A null OS from the caller is stored as UNDEFINED, for example when an adapter's JSON had
		// no deviceOs key.
		if(deviceOs != null)
			this.deviceOs = deviceOs;
		else
			this.deviceOs = OperatingSystem.UNDEFINED;
	}

	/**
	 * Unlike the constructor, this stores null as given; QuantityAdapter.writeFields then leaves
	 * deviceOs out of the JSON.
	 */
	public void setDeviceOs(OperatingSystem deviceOs) {
		this.deviceOs = deviceOs;
	}

	public abstract BeaconIdentifier getIdentifier();

	public abstract QuantityView accept(QuantityVisitor quantityVisitor);

	/**
	 * Tests the runtime identifier type in the order listed and wraps the identifier with the
	 * subtype constructor that sets no device fields.
	 */
	public static Quantity fromIdentifier(BeaconIdentifier identifier) {
		if (identifier instanceof WifiId) {
			return new Wifi2p4GHzQuantity((WifiId) identifier);
		} else if (identifier instanceof IBeaconId) {
			return new Wifi5GHz((IBeaconId) identifier);
		} else if (identifier instanceof Wifi5GHzId) {
			return new WifiGeneric((Wifi5GHzId) identifier);
		} else if (identifier instanceof SenionBeaconId) {
			return new SenionBeaconQuantity((SenionBeaconId) identifier);
		} else if (identifier instanceof RadioMapId) {
			return new RadioMapQuantity((RadioMapId) identifier);
		} else if (identifier instanceof BeaconName) {
			return new GenericSLBeacon((BeaconName) identifier);
		} else if (identifier instanceof ZoneId) {
			return new ZoneQuantity((ZoneId) identifier);
		} else {
			// Every other identifier type, and null too (instanceof is false for null), ends up
			// here.
			return null;
		}
	}

	public QuantityType getQuantityType() {
		// Throws NullPointerException if getIdentifier returns null; NullQuantity overrides this
		// to return UNDEFINED.
		return this.getIdentifier().getQuantityType();
	}

	public abstract void writeJson(JsonWriter jsonWriter) throws JsonWriteException, IOException;

	public String getDeviceModel() {
		return deviceModel;
	}
	
	public String getDeviceManufacturer() {
		return deviceManufacturer;
	}

	public OperatingSystem getDeviceOs() {
		return deviceOs;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals a base or sibling
		// instance, even with equal device fields.
		if (getClass() != obj.getClass())
			return false;
		Quantity other = (Quantity) obj;
		if (deviceManufacturer == null) {
			if (other.deviceManufacturer != null)
				return false;
		} else if (!deviceManufacturer.equals(other.deviceManufacturer))
			return false;
		if (deviceModel == null) {
			if (other.deviceModel != null)
				return false;
		} else if (!deviceModel.equals(other.deviceModel))
			return false;
		if (deviceOs != other.deviceOs)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((deviceManufacturer == null) ? 0 : deviceManufacturer.hashCode());
		result = prime * result + ((deviceModel == null) ? 0 : deviceModel.hashCode());
		result = prime * result + ((deviceOs == null) ? 0 : deviceOs.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "Quantity [deviceModel=" + deviceModel + ", deviceManufacturer=" + deviceManufacturer + ", deviceOs=" + deviceOs + "]";
	}

	/**
	 * Collects device fields while a subtype adapter forwards keys to it; each field stays null
	 * until its key is read.
	 */
	public static class QuantityAdapter extends JsonTypeAdapter<Quantity> {

		private String deviceModel = null;
		private String deviceManufacturer = null;
		private OperatingSystem deviceOs = null;

		@Override
		public boolean readField(String key, JsonReader reader) throws JsonParseException, IOException {
			// Returning false tells the calling adapter that the key was not a device field.
			if ("deviceModel".equals(key)) {
				deviceModel = reader.nextString();
			} else if ("deviceManufacturer".equals(key)) {
				deviceManufacturer = reader.nextString();
			} else if ("deviceOs".equals(key)) {
				// The raw string is mapped by OperatingSystem.fromString. If the key never
				// appears, deviceOs stays null, and the Quantity constructor turns that into
				// UNDEFINED.
				deviceOs = OperatingSystem.fromString(reader.nextString());
			} else
				return false;
			return true;
		}

		public Quantity build() throws SLIndoorLocationException {
			return null;
		}

		@Override
		public void validate() throws SLMissingJsonFieldException {}

		@Override
		public JsonTypeAdapter<Quantity> newAdapter() {
			return new QuantityAdapter();
		}

		@Override
		public JsonSerializable createObject() throws SLIndoorLocationException {
			return build();
		}

		@Override
		public void writeFields(JsonWriter jsonWriter, Quantity element) throws JsonWriteException, IOException {
			// Each field is written only when non-null, so a quantity with no model or
			// manufacturer gives JSON without those keys.
			if (element.deviceModel != null)
				jsonWriter.writeString("deviceModel", element.deviceModel);

			if (element.deviceManufacturer != null)
				jsonWriter.writeString("deviceManufacturer", element.deviceManufacturer);

			if (element.deviceOs != null)
				jsonWriter.writeString("deviceOs", element.deviceOs.asString());
		}

		public String getDeviceModel() {
			return deviceModel;
		}

		public String getDeviceManufacturer() {
			return deviceManufacturer;
		}

		public OperatingSystem getDeviceOs() {
			return deviceOs;
		}
	}
}
