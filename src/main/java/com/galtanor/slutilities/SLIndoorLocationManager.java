/*
 * Contract for an indoor location engine. It covers the lifecycle through initialize and destroy,
 * starting and stopping navigation, mock location playback, shortest-path queries, access to the
 * map provider and geofencing, and listener registration for updates.
 */
package com.galtanor.slutilities;

import com.galtanor.obfuscated.BuildingModel;
import com.galtanor.obfuscated.GeofencingManager;
import com.galtanor.slutilities.geofencing.interfaces.SLGeofencing;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.MicelloCoordinate3D;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLIndoorLocationException;
import com.galtanor.slutilities.type.SLLocationState;
import com.galtanor.slutilities.type.SLPath;

import java.util.List;

public interface SLIndoorLocationManager {
    void setEventListener(GeofencingManager locationListener);
    void initialize();
    void destroy();
    boolean isLocationAvailable();
    /**
     * Declares SLIndoorLocationException; it is the only query method in this interface that does.
     */
    SLPath getShortestPath(final SLCoordinate3D fromCoordinate, SLCoordinate3D toCoordinate) throws SLIndoorLocationException;
    void startNavigation();
    /**
     * Mock playback takes either a list of states or a single state, and each form has an overload
     * that adds a speedFactor. All four declare SLIndoorLocationException, while
     * stopMockupLocation declares none.
     */
    void startMockupLocation(List<? extends SLLocationState> locationDataList) throws SLIndoorLocationException;
    void startMockupLocation(List<? extends SLLocationState> locationDataList, double speedFactor) throws SLIndoorLocationException;
    void startMockupLocation(SLLocationState locationState) throws SLIndoorLocationException;
    void startMockupLocation(SLLocationState locationState, double speedFactor) throws SLIndoorLocationException;
    void stopMockupLocation();
    void stopNavigation();
    boolean isRunning();

    BuildingModel getMapProvider();
    SLGeofencing getGeofencingManager();

    LocationAvailability getLocationAvailability();

    String getMapVersionId();
    FloorNr getFloorNr();

    MicelloCoordinate3D convertToMicelloCoordinate(final SLCoordinate3D coordinate);

    /**
     * Listeners registered here receive the SLIndoorLocationManagerListener callbacks.
     */
    void registerListener(SLIndoorLocationManagerListener listener);
    void unregisterListener(SLIndoorLocationManagerListener listener);
}
