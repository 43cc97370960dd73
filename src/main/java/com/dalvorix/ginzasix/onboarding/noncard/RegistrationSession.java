/*
 * Resets the stored member-load timestamp to zero so the next screen that checks it loads the
 * member again, because registration has changed the member.
 */
package com.dalvorix.ginzasix.onboarding.noncard;

import com.dalvorix.ginzasix.prefs.AppPreferences;

/**
 * State left behind by a registration in progress: the member session loaded while the steps ran
 * is stale once registration has changed the member.
 */
class RegistrationSession {

    private RegistrationSession() {
    }

    /**
     * Marks the stored member as never loaded, so the top screen fetches the registered member
     * again instead of showing the copy taken before registration.
     */
    static void clear() {
        AppPreferences.getInstance().setMemberLoadedTimestamp(0L);
    }
}
