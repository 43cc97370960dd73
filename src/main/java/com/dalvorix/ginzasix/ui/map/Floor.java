/*
 * Fixes the building's twelve floors as constants in guide order and translates between the three
 * ways the app names a floor: the shop data's text name, the positioning service's FloorNr, and
 * the index into the building's floor list. Lookups scan values() linearly and return null when
 * nothing matches, so callers must handle an unknown floor. FloorGuideDialog pairs its rows with
 * values() by position, so reordering or adding a constant changes which row shows which floor.
 */
package com.dalvorix.ginzasix.ui.map;

import com.galtanor.slutilities.type.FloorNr;
import com.dalvorix.ginzasix.R;

/**
 * The floors of the building, in the order of the floor guide (top to bottom). Each floor has its
 * name in the shop data ("1F", "B2", ...), its number in the positioning service's building
 * information, its index in that building's floor list (bottom to top), its floor plan drawn as
 * the map overlay, and the label and title shown in the floor menu.
 */
public enum Floor {
    /**
     * floorNr has gaps, with no 0 and nothing from 7 to 12, while index runs without gaps from 11
     * here down to 0 at B4.
     */
    RF("RF", 14, 11, R.drawable.floor_plan_rf, R.string.floor_menu_rf, R.string.floor_title_rf),
    F13("13F", 13, 10, R.drawable.floor_plan_13f, R.string.floor_menu_13f, R.string.floor_title_13f),
    F6("6F", 6, 9, R.drawable.floor_plan_6f, R.string.floor_menu_6f, R.string.floor_title_6f),
    F5("5F", 5, 8, R.drawable.floor_plan_5f, R.string.floor_menu_5f, R.string.floor_title_5f),
    F4("4F", 4, 7, R.drawable.floor_plan_4f, R.string.floor_menu_4f, R.string.floor_title_4f),
    F3("3F", 3, 6, R.drawable.floor_plan_3f, R.string.floor_menu_3f, R.string.floor_title_3f),
    F2("2F", 2, 5, R.drawable.floor_plan_2f, R.string.floor_menu_2f, R.string.floor_title_2f),
    F1("1F", 1, 4, R.drawable.floor_plan_1f, R.string.floor_menu_1f, R.string.floor_title_1f),
    B1("B1", -1, 3, R.drawable.floor_plan_b1, R.string.floor_menu_b1, R.string.floor_title_b1),
    B2("B2", -2, 2, R.drawable.floor_plan_b2, R.string.floor_menu_b2, R.string.floor_title_b2),
    B3("B3", -3, 1, R.drawable.floor_plan_b3, R.string.floor_menu_b3, R.string.floor_title_b3),
    B4("B4", -4, 0, R.drawable.floor_plan_b4, R.string.floor_menu_b4, R.string.floor_title_b4);

    /** Name of the floor in the shop data and in map arguments. */
    private final String floorName;
    /** Floor number in the building information of the positioning service. */
    private final int floorNr;
    /** Position in the building's floor list, counted from the lowest floor. */
    private final int index;
    /**
     * Holds the floor plan drawable, despite the field's name.
     */
    private final int iconRes;
    private final int menuTextRes;
    private final int titleRes;

    Floor(String floorName, int floorNr, int index, int iconRes, int menuTextRes, int titleRes) {
        this.floorName = floorName;
        this.floorNr = floorNr;
        this.index = index;
        this.iconRes = iconRes;
        this.menuTextRes = menuTextRes;
        this.titleRes = titleRes;
    }

    /**
     * Returns the floor with the given name, as the shop data writes it ("1F", "13F", "B2", "RF").
     *
     * @param name floor name, matched ignoring case and surrounding spaces
     * @return the floor, or null for null or an unknown name
     */
    public static Floor fromName(String name) {
        if (name == null) {
            return null;
        }
        // Trimmed once before the loop; with equalsIgnoreCase, " b2 " finds B2, while "7F" matches
        // nothing and the method returns null.
        String trimmed = name.trim();
        for (Floor floor : values()) {
            // Floor names are unique, so the first match is the only one.
            if (floor.floorName.equalsIgnoreCase(trimmed)) {
                return floor;
            }
        }
        return null;
    }

    /**
     * Returns the floor of a position reported by the positioning service.
     *
     * @param floorNr floor number of the building information
     * @return the floor, or null for null or a number the building does not have
     */
    public static Floor fromFloorNr(FloorNr floorNr) {
        if (floorNr == null) {
            return null;
        }
        for (Floor floor : values()) {
            // Compared by intValue; a number in a gap, such as 0 or 7, matches no constant and
            // gives null.
            if (floor.floorNr == floorNr.intValue()) {
                return floor;
            }
        }
        return null;
    }

    /**
     * Zero-based, from B4 (0) up to RF (11).
     */
    public int getIndex() {
        return index;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMenuTextRes() {
        return menuTextRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
