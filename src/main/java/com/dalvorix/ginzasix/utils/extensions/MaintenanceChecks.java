/*
 * Decides whether a maintenance notice applies to the current member, and picks the notice texts
 * in the member's language. Both methods only read the Maintenance record; neither changes it.
 */
package com.dalvorix.ginzasix.utils.extensions;

import com.dalvorix.ginzasix.database.MaintenanceViewData;
import com.dalvorix.ginzasix.maintenance.Maintenance;

import java.util.List;
import java.util.Locale;

/**
 * Checks on the "maintenance" node of the realtime database.
 */
public final class MaintenanceChecks {

    private MaintenanceChecks() {}

    /**
     * Maintenance applies unless the member's id is one of the excluded ids; a guest (no id) is
     * never excluded.
     */
    public static boolean isActiveFor(Maintenance maintenance, String memberId) {
        if (!maintenance.isUnderMaintenance()) return false;
        List<Long> excludeIds = maintenance.getExcludeIds();
        // Without an exclusion list nobody is excluded.
        if (memberId == null || excludeIds == null) return true;
        for (Long id : excludeIds) {
            // Ids are compared as decimal text, so member id "00123" does not match a stored 123,
            // and null entries in the list are skipped.
            if (id != null && memberId.equals(String.valueOf(id))) return false;
        }
        return true;
    }

    /**
     * Picks the Japanese texts for a Japanese locale and the English ones otherwise.
     */
    public static MaintenanceViewData toViewData(Maintenance maintenance, Locale locale) {
        // equals needs exactly the language-only Japanese locale: a locale such as ja_JP is not
        // equal to it and gets the English texts.
        boolean japanese = Locale.JAPANESE.equals(locale);
        return new MaintenanceViewData(
                japanese ? maintenance.getTitle1Jpn() : maintenance.getTitle1Eng(),
                japanese ? maintenance.getDescription1Jpn() : maintenance.getDescription1Eng(),
                japanese ? maintenance.getTitle2Jpn() : maintenance.getTitle2Eng(),
                japanese ? maintenance.getDescription2Jpn() : maintenance.getDescription2Eng(),
                maintenance.getShowEmail(), maintenance.getShowPhone(), locale);
    }
}
