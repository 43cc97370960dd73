/*
 * Base for Wi-Fi quantities that adds a WifiIdentifier to Quantity's device fields and includes it
 * in identity, equality and hashing.
 */
package com.galtanor.obfuscated;

public abstract class WifiBase extends Quantity {
	protected WifiIdentifier wifiId;
	
	
	/**
	 * The device fields keep whatever Quantity's no-argument constructor sets.
	 */
	public WifiBase(WifiIdentifier wifiId) {
		this.wifiId = wifiId;
	};

	public WifiBase(WifiIdentifier wifiId, String deviceModel,
			String deviceManufacturer, OperatingSystem deviceOs) {
		super(deviceModel, deviceManufacturer, deviceOs);
		
		this.wifiId = wifiId;
	}

	@Override
	public QuantityView accept(QuantityVisitor visitor) {
		return new QuantityView(visitor, this);
	}

	@Override
	public BeaconIdentifier getIdentifier() {
		return wifiId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Runtime classes must match, so a Wifi5GHz never equals a WifiGeneric with the same
		// fields.
		if (getClass() != obj.getClass())
			return false;
		WifiBase other = (WifiBase) obj;
		if (wifiId == null) {
			if (other.wifiId != null)
				return false;
		} else if (!wifiId.equals(other.wifiId))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Extends Quantity's hash with wifiId using the usual multiplier of 31, consistent with
		// equals.
		result = prime * result + ((wifiId == null) ? 0 : wifiId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "WifiBase [wifiId=" + wifiId + ", deviceModel=" + deviceModel
				+ ", deviceManufacturer=" + deviceManufacturer + ", deviceOs="
				+ deviceOs + "]";
	}

}
