/*
 * Connects the indoor positioning service to the map. startPositioning reports a Loading state,
 * loads the bundled building info into a static field, registers the given receiver with the
 * service manager and starts it. The service then calls back here, and each callback is either
 * forwarded to the MapLocationListener as a load state, position, availability or heading, or
 * handled locally, as with opening the Wi-Fi settings. startPositioning must run before any
 * callback, since the callbacks use the listener it stores.
 */
package com.dalvorix.ginzasix.ui.map.building;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.galtanor.slutilities.buildinginfo.BuildingInfo;
import com.galtanor.slutilities.geofencing.interfaces.SLGeometry;
import com.galtanor.slutilities.service.SLBroadcastReceiver;
import com.galtanor.slutilities.service.SLServiceManager;
import com.galtanor.slutilities.type.FloorNr;
import com.galtanor.slutilities.type.LocationAvailability;
import com.galtanor.slutilities.type.LocationSource;
import com.galtanor.slutilities.type.SLCoordinate3D;
import com.galtanor.slutilities.type.SLHeadingStatus;
import com.galtanor.slutilities.type.SLMotionType;
import com.dalvorix.ginzasix.ui.map.MapLocationListener;
import com.dalvorix.ginzasix.ui.map.ShopMapFragment;

public class PositioningReceiver extends SLBroadcastReceiver {

    /**
     * Static, so getFloorNr can read it without an instance; each startPositioning call replaces
     * it for all instances.
     */
    private static BuildingInfo buildingInfo;
    private ShopMapFragment fragment;
    private MapLocationListener mapController;

    /**
     * Returns null when no building info or floor list is loaded, or when pos is past the end. pos
     * is expected to be zero or more, since only the upper bound is checked.
     */
    public static FloorNr getFloorNr(int pos) {
        if (buildingInfo != null && buildingInfo.getAvailableFloorNrs() != null &&
                buildingInfo.getAvailableFloorNrs().size() > pos) {
            return buildingInfo.getAvailableFloorNrs().get(pos);
        }
        return null;
    }

    public SLServiceManager startPositioning(ShopMapFragment fragment, SLBroadcastReceiver helper, MapLocationListener mapListener) {
        mapController = mapListener;

        // Loading is reported before the building file is read and the service started, so the map
        // can show progress until didFinishLoadingManager or errorWhileLoadingManager reports the
        // outcome.
        mapController.onFloorChanged(LoadState.Loading);

        this.fragment = fragment;
        Activity activity = fragment.getActivity();

        buildingInfo = new BuildingInfoLoader(activity.getApplicationContext(), "YOUR_SENION_APP_TOKEN", "YOUR_SENION_SECURITY_HASH").loadBuildingInfo();

        SLServiceManager serviceManager = SLServiceManager.getInstance(activity);
        // The passed helper, not necessarily this object, is the receiver registered for service
        // callbacks.
        serviceManager.registerReceiver(helper);
        serviceManager.start("YOUR_SENION_APP_TOKEN", "YOUR_SENION_SECURITY_HASH");

        Log.d("G6SLBroadcastReceiver", "Service manager started");
        return serviceManager;
    }


    // handle Error
    @Override
    public void errorWhileLoadingManager(String error) {
        Log.d("G6SLBroadcastReceiver", error);
        mapController.onFloorChanged(LoadState.NotLoaded);
    }

    @Override
    public void errorBleNotEnabled() {
        mapController.onPositionReset();
    }

    @Override
    public void errorWifiNotEnabled() {
        if (fragment != null) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // Opens the system Wi-Fi settings with request code 9736 so the fragment's result
            // handler sees the return; this is skipped if startPositioning has not stored a
            // fragment.
            fragment.startActivityForResult(intent, 9736);
        }
    }

    @Override
    public void didFinishLoadingManager() {
        Log.d("G6SLBroadcastReceiver", "Finished loading manager");
        mapController.onFloorChanged(LoadState.SuccessfullyLoaded);
    }

    @Override
    public void didUpdateLocation(final SLCoordinate3D location, final double uncertainty, final LocationSource source) {
        if (location != null) {
            Log.d("SENION", "Location=" + location.toString() + ",uncertaintyRadius=" + uncertainty + ",locationSource=" + source);
        }
        else {
            Log.d("SENION", "Location is null");
        }

        // Forwarded even when null, so the listener has to cope with a missing position.
        mapController.onPositionChanged(location);
    }

    @Override
    public void didUpdateLocationAvailability(LocationAvailability locationAvailability) {
        mapController.onAvailabilityChanged(locationAvailability);
    }

    @Override
    public void didUpdateMotionType(SLMotionType motionType) {
    }

    @Override
    public void didUpdateHeading(final double heading, final SLHeadingStatus headingStatus) {
        // Only confirmed headings reach the map, narrowed from double to float.
        if(headingStatus != SLHeadingStatus.UNCONFIRMED && headingStatus != SLHeadingStatus.UNDEFINED) {
            mapController.onHeadingChanged((float) heading);
        }
    }

    @Override
    public void didEnterGeometry(SLGeometry geometry) {
    }

    @Override
    public void didLeaveGeometry(SLGeometry geometry) {
    }

    public enum LoadState {
        Loading,
        SuccessfullyLoaded,
        NotLoaded
    }

    public enum ApprovalState {
        Unknown,
        Approved,
        Rejected
    }
}
