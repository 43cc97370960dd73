/*
 * Callbacks the engine posts through its Handler: zone entry, zone exit, errors, and start after a
 * successful fetch.
 */
package com.galtanor.slutilities.geomessenger.interfaces;

import com.galtanor.slutilities.geomessenger.GeoMessengerErrorType;
import com.galtanor.slutilities.geomessenger.GeoMessengerZone;

public interface GeoMessengerListener {
	void onEntered(GeoMessengerZone zone);

	void onLeft(GeoMessengerZone zone);

	void onError(GeoMessengerErrorType e);

	void onStarted();
}
