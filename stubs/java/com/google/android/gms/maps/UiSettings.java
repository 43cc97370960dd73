package com.google.android.gms.maps;

/**
 * Stand-in for {@code com.google.android.gms.maps.UiSettings} of play-services-maps: the map's
 * user-interface switches.
 */
public final class UiSettings {

    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        // The flag is only stored. No toolbar is ever drawn here, unlike the library, which shows
        // one after a marker is tapped.
        this.mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
