/*
 * A Quantity tied to one ZoneId, optionally with the model, manufacturer and OS of the recording
 * device, which go to the superclass. Equality builds on the superclass check and then compares
 * the zone id, null-safe, with a matching hash.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * The radio map quantity of a generic BLE device, with the device that recorded it.
 */
public class ZoneQuantity extends Quantity {
	protected final ZoneId zoneId;

	public ZoneQuantity(ZoneId zoneId) {
		this.zoneId = zoneId;
	}

	public ZoneQuantity(ZoneId zoneId, String deviceModel, String deviceManufacturer, OperatingSystem deviceOs) {
		super(deviceModel, deviceManufacturer, deviceOs);
		this.zoneId = zoneId;
	}

	@Override
	public BeaconIdentifier getIdentifier() {
		return zoneId;
	}

	@Override
	public QuantityView accept(QuantityVisitor visitor) {
		return new QuantityView(visitor, this);
	}

	@Override
	public void writeJson(JsonWriter jsonWriter) throws JsonWriteException, IOException {
		new QuantityAdapter().writeFields(jsonWriter, this);
	}

	@Override
	public boolean equals(Object obj) {
		// The cast below is reached only when super.equals has accepted obj.
		if (!super.equals(obj))
			return false;
		ZoneQuantity other = (ZoneQuantity) obj;
		return zoneId == null ? other.zoneId == null : zoneId.equals(other.zoneId);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + (zoneId == null ? 0 : zoneId.hashCode());
	}
}
