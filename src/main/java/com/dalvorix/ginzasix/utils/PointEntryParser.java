/*
 * Scans a list of point balances and keeps the one with a positive balance whose expire date sorts
 * earliest.
 */
package com.dalvorix.ginzasix.utils;

import com.dalvorix.ginzasix.model.BalanceList;

import io.realm.RealmList;

/**
 * Picks the point balance entry shown as "expiring points" on the points page.
 */
public class PointEntryParser {

    /**
     * Returns the entry with points left that expires first, or null when no entry has both points
     * and an expire date. Dates are compared by their digits, so any year-first pattern such as
     * "20250131", "2025-01-31" or "2025/01/31" orders correctly. On equal dates the earlier entry
     * in the list wins.
     */
    public static BalanceList selectBalance(RealmList<BalanceList> balances) {
        BalanceList selected = null;
        String selectedKey = null;
        if (balances == null) {
            return null;
        }
        for (BalanceList balance : balances) {
            // Null entries and entries with zero or negative points are skipped, since they have
            // nothing to expire.
            if (balance == null || balance.getBalancePoint() <= 0) {
                continue;
            }
            String key = dateKey(balance.getExpireDate());
            // An entry whose date has no digits at all is skipped.
            if (key.isEmpty()) {
                continue;
            }
            // The strict less-than keeps the first of equal keys. Example: "20241231" is less than
            // "20250131" character by character, so the December 2024 entry wins.
            if (selectedKey == null || key.compareTo(selectedKey) < 0) {
                selected = balance;
                selectedKey = key;
            }
        }
        return selected;
    }

    private static String dateKey(String expireDate) {
        return expireDate == null ? "" : expireDate.replaceAll("[^0-9]", "");
    }
}
