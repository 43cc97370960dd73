package com.galtanor.slutilities.geomessenger.interfaces;

import com.galtanor.slutilities.geomessenger.GeoMessengerZone;

import java.util.List;

/**
 * It provides an access to the geofences (also called "zones") with possible trigger {@link GeoMessengerMessage}.
 *
 */
public interface SLGeoMessenger {

	/**
	 * It provides a list of the configured zones, which are currently valid.
	 *
	 * @return The list of current zones. Could be an empty list. Does not return <code>null</code>
	 */
	List<GeoMessengerZone> getCurrentZones();

	/**
	 * It indicates if the {@link SLGeoMessenger} is started or not.
	 *
	 * @return It returns <code>true</code> if the {@link SLGeoMessenger} is started
	 */
	boolean isStarted();

	/**
	 * It starts the {@link SLGeoMessenger}.
	 */
	void start();

	/**
	 * It stops the {@link SLGeoMessenger}. No {@link GeoMessengerZone}s will be updated since that.
	 */
	void stop();
}
