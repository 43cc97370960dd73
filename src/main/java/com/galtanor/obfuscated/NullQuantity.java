/*
 * Null-object Quantity with default device fields: accept yields null instead of a view, writeJson
 * emits nothing, and getIdentifier returns null.
 */
package com.galtanor.obfuscated;

import java.io.IOException;

/**
 * Quantity without an identifier, reporting an undefined quantity type.
 */
public class NullQuantity extends Quantity {

	public NullQuantity() {
		super();
	}

	@Override
	public QuantityView accept(QuantityVisitor quantityVisitor) {
		return null;
	}

	@Override
	public BeaconIdentifier getIdentifier() {
		return null;
	}

	@Override
	public void writeJson(JsonWriter jsonWriter) throws JsonWriteException, IOException {
	}

	@Override
	public QuantityType getQuantityType() {
		// Overridden because the base version calls getIdentifier().getQuantityType(), which would
		// throw on the null identifier.
		return QuantityType.UNDEFINED;
	}
}
