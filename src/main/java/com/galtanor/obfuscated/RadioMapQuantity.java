/*
 * A Quantity keyed by an iBeacon's RadioMapId, which it reports as its identifier. It writes
 * itself through QuantityAdapter and adds the id to Quantity's equality and hash code.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * The radio map quantity of an iBeacon, with the device that recorded it.
 */
public class RadioMapQuantity extends Quantity {
	protected final RadioMapId radioMapId;

	public RadioMapQuantity(RadioMapId radioMapId) {
		this.radioMapId = radioMapId;
	}

	public RadioMapQuantity(RadioMapId radioMapId, String deviceModel, String deviceManufacturer, OperatingSystem deviceOs) {
		super(deviceModel, deviceManufacturer, deviceOs);
		this.radioMapId = radioMapId;
	}

	@Override
	public BeaconIdentifier getIdentifier() {
		return radioMapId;
	}

	@Override
	public QuantityView accept(QuantityVisitor visitor) {
		// Each call creates a new view that pairs the visitor with this quantity.
		return new QuantityView(visitor, this);
	}

	@Override
	public void writeJson(JsonWriter jsonWriter) throws JsonWriteException, IOException {
		new QuantityAdapter().writeFields(jsonWriter, this);
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		RadioMapQuantity other = (RadioMapQuantity) obj;
		// The comparison is null-safe, and the ids compare as RadioMapId does, ignoring UUID case.
		return radioMapId == null ? other.radioMapId == null : radioMapId.equals(other.radioMapId);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + (radioMapId == null ? 0 : radioMapId.hashCode());
	}
}
