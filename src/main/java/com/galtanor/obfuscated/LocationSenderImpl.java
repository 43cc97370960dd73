/*
 * Builds the base LocationSender from the client id, the map id, and device and SDK info, and ties
 * its readiness to a ConnectivityMonitor.
 */
package com.galtanor.obfuscated;

import android.content.Context;

import com.galtanor.slutilities.buildinginfo.MapInfo;

/**
 * The location sender of a running manager: its device session reports the customer, the loaded
 * map (its map id), the device and the SDK, and uploads only while the device has a network
 * connection.
 */
public class LocationSenderImpl extends LocationSender {
    private final ConnectivityMonitor connectivity;

    public LocationSenderImpl(Context context, String clientId, DeviceInfo deviceInfo, MapMetadata mapMetadata,
                              LocationPolicy locationPolicy) {
        super(new UsageInfo(clientId, mapIdOf(mapMetadata), deviceInfo, new SdkInfo()), locationPolicy);
        // The application context is preferred so the monitor does not hold a shorter-lived
        // context; when there is none, the given context is used.
        this.connectivity = new ConnectivityMonitor(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    private static String mapIdOf(MapMetadata mapMetadata) {
        // Null metadata or null map info gives a null map id rather than an exception.
        MapInfo mapInfo = mapMetadata != null ? mapMetadata.getMapInfo() : null;
        return mapInfo != null ? mapInfo.getMapId() : null;
    }

    @Override
    protected boolean isReady() {
        return connectivity.isConnected();
    }
}
