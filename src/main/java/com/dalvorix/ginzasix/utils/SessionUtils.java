/*
 * Reads the stored session to decide whether VIP content may be shown.
 */
package com.dalvorix.ginzasix.utils;

import com.dalvorix.ginzasix.model.Member2;
import com.dalvorix.ginzasix.storage.RealmManager;

/**
 * Answers questions about the stored session.
 */
public class SessionUtils {

    /**
     * True when a member is logged in and the stored member may see VIP content
     * ({@link Member2#isVip()}). Guests get false. While the rank or card type is not known, only
     * the VIP flag (freeTypeFlag1) counts, since isVip needs both.
     */
    public static boolean isUserFlagSet() {
        // Without an account no session is read at all.
        if (!RealmManager.hasAccount()) {
            return false;
        }
        // A stored account that has no session record is also treated as a guest.
        Member2 member = RealmManager.getSession();
        if (member == null) {
            return false;
        }
        if (member.getRank() == null || member.getMemberTypeCode() == null) {
            return member.getFreeTypeFlag1() == 1;
        }
        return member.isVip();
    }
}
