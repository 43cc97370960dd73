package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Stand-in for {@code com.google.android.gms.location.LocationSettingsStatusCodes} of
 * play-services-location (SUCCESS and RESOLUTION_REQUIRED come from the real
 * {@link CommonStatusCodes}).
 */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
