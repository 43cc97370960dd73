/*
 * Pairs every profile field a coupon can require with two string resources, the empty-field
 * message and the format message, which callers read through the two getters.
 */
package com.dalvorix.ginzasix.ui.home.eventsTickets.applyForLottery;

import com.dalvorix.ginzasix.R;

/**
 * The profile form fields a coupon application can require. Each field carries the message shown
 * when it is required but empty and the message shown when its value has the wrong format; the
 * constant names are the ones TicketUtils reads from a coupon's explanationA lines.
 */
public enum ProfileField {
    FirstName(R.string.error_profile_field_required, R.string.error_19),
    LastName(R.string.error_profile_field_required, R.string.error_18),
    Email(R.string.error_profile_field_required, R.string.error_5),
    Phone(R.string.error_profile_field_required, R.string.error_profile_phone_invalid),
    // Birthday, gender and prefecture are chosen from pickers and have no format check, so their
    // format message is never shown.
    DoB(R.string.error_profile_field_required, R.string.error_profile_field_required),
    Gender(R.string.error_profile_field_required, R.string.error_profile_field_required),
    PostalCode(R.string.error_profile_field_required, R.string.error_26),
    Prefecture(R.string.error_profile_field_required, R.string.error_profile_field_required),
    City(R.string.error_profile_field_required, R.string.error_27),
    Chome(R.string.error_profile_field_required, R.string.error_27),
    Building(R.string.error_profile_field_required, R.string.error_28);

    /**
     * Despite its name, holds the required-but-empty message, and every constant passes the same
     * resource here.
     */
    private final int labelRes;
    /**
     * The format message; for the fields without a format check it is the same resource as
     * labelRes.
     */
    private final int errorRes;

    /**
     * Enum constructors run once per constant when the class is loaded, so both values are fixed
     * for the life of the process.
     */
    ProfileField(int labelRes, int errorRes) {
        this.labelRes = labelRes;
        this.errorRes = errorRes;
    }

    /**
     * The message shown under the field when it is required and left empty.
     */
    public int getLabelRes() {
        return labelRes;
    }

    /**
     * The message shown under the field when its value fails the format check.
     */
    public int getErrorRes() {
        return errorRes;
    }
}
