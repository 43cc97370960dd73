/*
 * Base broadcast receiver that maps four GeoMessenger service actions onto GeoMessengerListener
 * callbacks. The callbacks do nothing by default, so subclasses override only the events they
 * need. onReceive hands each intent to performAction, which picks the callback by exact action
 * string and unpacks the zone or error extra for it.
 */
package com.galtanor.slutilities.geomessenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtanor.slutilities.geomessenger.interfaces.GeoMessengerListener;

/**
 * The abstract class SLGeoMessengerBroadcastReceiver contains all broadcast events
 * responsible for calling when GeoMessengerService detects GeoMessengerZone entry/exit.
 * <p>
 * Concrete class extends SLGeoMessengerBroadcastReceiver and can override methods
 * according to use case.
 * <p>
 * Handled broadcast actions:
 * com.galtanor.service.onStartedGeoMessenger
 * com.galtanor.service.onEnteredGeoMessengerZone
 * com.galtanor.service.onLeftGeoMessengerZone
 * com.galtanor.service.onErrorGeoMessengerZone
 */
public abstract class SLGeoMessengerBroadcastReceiver extends BroadcastReceiver
        implements GeoMessengerListener {

    @Override
    public void onStarted() {

    }

    @Override
    public void onEntered(GeoMessengerZone geoMessengerZone) {

    }

    @Override
    public void onLeft(GeoMessengerZone geoMessengerZone) {

    }

    @Override
    public void onError(GeoMessengerErrorType error) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        performAction(intent);
    }

    /**
     * Returns true when the action matches one of the four known strings and false otherwise. A
     * null action throws NullPointerException, since equals is called on it.
     */
    boolean performAction(Intent intent) {

        if (intent.getAction().equals("com.galtanor.service.onStartedGeoMessenger")) {
            onStarted();
        } else if (intent.getAction().equals("com.galtanor.service.onEnteredGeoMessengerZone")) {
            // The zone is rebuilt through its Parcel creator, so only id and name are filled; a
            // missing extra passes null.
            onEntered(
                    (GeoMessengerZone) intent.getParcelableExtra(
                            "com.galtanor.service.objectPass.geoMessengerZone"));
        } else if (intent.getAction().equals("com.galtanor.service.onLeftGeoMessengerZone")) {
            onLeft(
                    (GeoMessengerZone) intent
                            .getParcelableExtra(
                                    "com.galtanor.service.objectPass.geoMessengerZone"));
        } else if (intent.getAction().equals("com.galtanor.service.onErrorGeoMessengerZone")) {
            // Reads the error type as a Serializable extra; a missing extra passes null to
            // onError.
            onError((GeoMessengerErrorType) intent.getSerializableExtra("com.galtanor.service.objectPass.geoMessengerZoneError"));
        } else return false;
        return true;
    }
}
