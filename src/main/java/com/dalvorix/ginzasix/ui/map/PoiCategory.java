package com.dalvorix.ginzasix.ui.map;

import com.dalvorix.ginzasix.R;

/**
 * Maps a numeric POI category code to its enum value and its marker icon. Codes must stay unique,
 * because fromCode returns the first match.
 */
public enum PoiCategory {
    Shop(2, R.drawable.shop),
    Restaurant(3, R.drawable.restaurants),
    /**
     * Bookable restaurants share the restaurant icon and differ only in code.
     */
    RestaurantBookable(4, R.drawable.restaurants),
    Information( 70, R.drawable.information),
    TouristServiceCenter( 71, R.drawable.tourist),
    Bus( 72, R.drawable.bus),
    NohTheater( 73, R.drawable.kanze);

    private int code;
    /**
     * Resource id of the category POI icon for marker rendering
     */
    private int iconRes;

    PoiCategory(int value, int resource) {
        code = value;
        iconRes = resource;
    }

    /**
     * Returns the appropriate enumeration value for given category code
     *
     * @param code given code for POI category
     * @return enumeration value or null if no enumeration was found for requested code
     */
    public static PoiCategory fromCode(int code) {
        // A linear scan over seven values; an unknown code gives null.
        for(PoiCategory e : values()) {
            if(e.getCode() == code) {
                return e;
            }
        }

        return null;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCode() {
        return code;
    }
}
