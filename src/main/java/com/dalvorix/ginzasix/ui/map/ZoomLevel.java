package com.dalvorix.ginzasix.ui.map;

/**
 * Three zoom bands, each running from its own minimum up to the next higher minimum.
 */
public enum ZoomLevel {
    /**
     *        lowest zoom level                                                 18.5
     */
    large( 18.5f ),
    /**
     *        middle zoom level                                                 19.1
     */
    medium( 19.1f ),
    /**
     *        highest zoom level                                                20.0
     */
    small( 20.0f );

    /** Minimum zoom value of this level. */
    private float minZoom;

    /**
     * Init zoom representation
     *
     * @param minimumValue any float value in defined zoom level range
     */
    private ZoomLevel(float minimumValue) {
        minZoom = minimumValue;
    }

    /**
     * Returns the appropriate zoom level enumeration value for a given zoom factor
     *
     * @param zoom zoom value
     * @return enumeration value for the highest level whose minimum is reached, or null
     */
    public static ZoomLevel forZoom(float zoom) {
        // The thresholds are checked from highest to lowest, so the first one reached wins. For
        // example, 19.5 gives medium and 20.3 gives small.
        if (zoom >= small.minZoom) {
            return small;
        }
        else if (zoom >= medium.minZoom) {
            return medium;
        }
        else if (zoom >= large.minZoom) {
            return large;
        }

        // default value
        return null;
    }

    /**
     * Returns appropriate zoom level enumeration value by given name
     * @param name requested zoom level name
     * @return requested zoom level
     */
    public static ZoomLevel fromName(String name) {
        for(ZoomLevel z : values()) {
            // The match is case-sensitive against the constant name, so "large" matches and
            // "Large" gives null.
            if(z.toString().equals(name)) {
                return z;
            }
        }

        return null;
    }

    public float getMinZoom() {
        return minZoom;
    }
}
