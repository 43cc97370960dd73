/*
 * Drives the map's outdoor position from the fused location client in three steps.
 * checkLocationPermission makes sure fine-location permission is granted, showing a rationale
 * dialog when the system asks for one. checkLocationSettings then checks the device settings
 * against a high-accuracy request, and startLocationUpdates subscribes this object so each fix
 * reaches the MapLocationListener. The requestingUpdates flag keeps start and stop from running
 * twice. The client callbacks push the last known location on connect and show a banner on
 * suspension, and a static GPS check plus a fixed bounding-box test help callers judge a fix.
 */
package com.dalvorix.ginzasix.ui.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dalvorix.ginzasix.R;
import com.dalvorix.ginzasix.feedback.Banners;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Built by checkLocationSettings and reused by startLocationUpdates, so the settings check has
     * to run before updates can start.
     */
    private LocationRequest locationRequest;
    private GoogleApiClient apiClient;

    /**
     * True only between a successful requestLocationUpdates call and the matching
     * removeLocationUpdates call; it guards both methods against repeated calls.
     */
    private boolean requestingUpdates = false;
    private Activity 					activity;
    private View 						view;
    private MapLocationListener         mapController;
    private Resources                   resources;

    LocationTracker(final Activity activity, GoogleApiClient apiClient, View view, MapLocationListener mapController) {
        this.activity = activity;
        this.view = view;
        this.mapController = mapController;
        // The field is still null on a new object, so the passed client is always stored here;
        // checkLocationPermission may replace it later.
        if (this.apiClient == null) {
            this.apiClient = apiClient;
        }
        this.resources = activity.getResources();
    }

    /**
     * Helping method to check, if GPS Provider is enabled
     *
     * @param context   current application context
     * @return <code>true</code> if GPS is enabled, otherwise <code>false</code>
     */
    protected static boolean isGpsEnabled(final Context context) {
        // Only the GPS provider is queried, so a device with just network location enabled still
        // yields false.
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Check if the location permission has been granted, if there is a need, ask for permission
     *
     * @param apiClient google location api client
     */
    protected void checkLocationPermission(final GoogleApiClient apiClient) {
        // Adopts a newly passed client so that the settings check and the later update request use
        // the same instance.
        if (this.apiClient != apiClient) {
            this.apiClient = apiClient;
        }

        // Fine location is required here, while onConnected also accepts coarse location.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(resources.getString(R.string.location_permission_title));
                builder.setMessage(resources.getString(R.string.location_permission_request_message));

                // OK requests the permission with request code 9728 and starts the settings check
                // at once. startLocationUpdates checks the permission again, so updates begin only
                // if it has been granted by then.
                builder.setPositiveButton(resources.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity,
                                new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                                9728);
                        checkLocationSettings();
                    }
                });
                // Cancel only closes the dialog, so no permission request is made and no updates
                // start.
                builder.setNegativeButton(resources.getString(R.string.btn_merge_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            else {
                // No explanation was needed, we can request the permission.
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                        9728);
            }
        }
        else {
            // Permission is already granted, so go straight to the settings check, which starts
            // updates on success.
            checkLocationSettings();
        }
    }

    /**
     * Method to validate positions only to the boundaries of the building
     *
     * @param location raw location position provided by Android API
     * @return <code>true</code> if the current position is defined inside of the building,
     * otherwise <code>false</code>
     */
    protected boolean isInsideArea(final Location location) {
        // Stays false for a null location. Each axis is a half-open range with the lower bound
        // included and the upper bound excluded: a latitude of exactly 35.668953 is inside, while
        // 35.670054 is outside.
        boolean inBounds = false;
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            //max 35.670054 << top
            //min 35.668953 << bottom
            //max 139.764644 << right
            //min 139.763562 << left
            inBounds = lat < 35.670054 && lat >= 35.668953 &&
                      lng < 139.764644 && lng >= 139.763562 ? true : false;
        }
        return inBounds;
    }

    /**
     * Public interface of the <code>Google API Client</code>. Contains strings with error messages,
     * depending on the error which are shown to the user.
     *
     * @param errorCode value of the error happened in <code>Google API Client</code>
     */
    @Override
    public void onConnectionSuspended(int errorCode) {
        // Only service disconnection and network loss produce a banner, each with its own message
        // string; any other cause is ignored.
        switch (errorCode) {
            case ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED: {
                String errorMessage = activity.getResources().getString(R.string.error_11);
                Banners.showBanner(view, errorMessage);
                break;
            }
            case ConnectionCallbacks.CAUSE_NETWORK_LOST: {
                String errorMessage = activity.getResources().getString(R.string.error_1);
                Banners.showBanner(view, errorMessage);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Check for the settings of the location API. Opens an additional dialog window if the
     * configuration on the device is wrong.
     */
    protected void checkLocationSettings() {
        // Returning while updates run keeps the active locationRequest from being replaced under a
        // running subscription.
        if (requestingUpdates) {
            return;
        }

        // High accuracy, with updates requested every 10000 ms but accepted as often as every 2000
        // ms when fixes arrive sooner.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(2000L);

        // The settings check is built from the same locationRequest that is later used for
        // updates, so it tests exactly what will be requested.
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        // The check runs asynchronously; the callback below decides what happens next.
        final PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(final LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    // The settings already satisfy the request, so subscribe right away.
                    case LocationSettingsStatusCodes.SUCCESS: {
                        startLocationUpdates();
                        break;
                    }
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                        try {
                            // Shows the system dialog for changing settings, and its outcome goes
                            // to the activity with request code 1000. Updates are not started from
                            // here, and if the dialog cannot be launched the exception is
                            // swallowed.
                            status.startResolutionForResult(activity, 1000);
                        }
                        catch (IntentSender.SendIntentException e) {
                            // ignore, can't resolve
                        }
                        break;
                    }
                    // Any other status, such as settings that cannot be changed, leaves updates
                    // off.
                    default: {
                        // ignore other codes
                    }
                }
            }
        });
    }

    /**
     * Helping method to request location updates.
     */
    protected void startLocationUpdates() {
        if (requestingUpdates) {
            return;
        }

        // Without fine-location permission nothing happens and the flag stays false, so a later
        // call can retry.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // This object is the listener, so fixes arrive in onLocationChanged; locationRequest
            // must already have been built by checkLocationSettings.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
            requestingUpdates = true;
        }
    }

    /**
     * Helping method to stop requesting location updates.
     */
    protected void stopLocationUpdates() {
        if (!requestingUpdates) {
            return;
        }

        // The same listener instance passed in startLocationUpdates is needed for the subscription
        // to be removed.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        requestingUpdates = false;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Null fixes are dropped before they reach the map.
        if (location != null) {

            mapController.onLocationChanged(location);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if(apiClient != null) {
            // Either fine or coarse permission is enough to read the last known location; with
            // neither, the method returns without notifying the map.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Get current recognized location
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            // The last known location can be null and is forwarded unfiltered, unlike in
            // onLocationChanged.
            mapController.onLocationChanged(lastLocation);
        }
    }
}
