package com.dalvorix.ginzasix.ui.map;

import android.location.Location;

import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.dalvorix.ginzasix.ui.map.building.PositioningReceiver;

/**
 * Receives the user's position for the map: outdoor fixes from {@link LocationTracker} and the
 * indoor position, heading and loading state of the positioning service from
 * {@link PositioningReceiver}.
 */
public interface MapLocationListener {

    /**
     * A fused location fix; may be null when no last location is known.
     */
    void onLocationChanged(Location location);

    /**
     * Whether indoor positioning can currently give a position.
     */
    void onAvailabilityChanged(LocationAvailability locationAvailability);

    /**
     * A new indoor position; null when the service has none.
     */
    void onPositionChanged(SLCoordinate3D coordinate);

    /**
     * A confirmed heading in degrees.
     */
    void onHeadingChanged(float heading);

    /**
     * Indoor positioning cannot run because Bluetooth is off.
     */
    void onPositionReset();

    /**
     * The loading state of the positioning service changed.
     */
    void onFloorChanged(PositioningReceiver.LoadState loadState);
}
