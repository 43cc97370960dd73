/*
 * Turns the display of Firebase in-app messages off or on through setMessagesSuppressed, and logs
 * each switch with Timber at debug level.
 */
package com.dalvorix.ginzasix.inappmessaging;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class InAppMessagingToggle {
    private final FirebaseInAppMessaging inAppMessaging;

    public InAppMessagingToggle(FirebaseInAppMessaging firebaseInAppMessaging) {
        Intrinsics.checkNotNullParameter(firebaseInAppMessaging, "firebaseInAppMessaging");

        inAppMessaging = firebaseInAppMessaging;
    }

    private final void setSuppressed(boolean suppressed) {
        inAppMessaging.setMessagesSuppressed(suppressed);
    }

    public final void disable() {
        // Suppression stays in effect until setMessagesSuppressed(false) is called, which enable()
        // does here.
        setSuppressed(true);
        Timber.d("FirebaseInAppMessaging DISABLED");
    }

    public final void enable() {
        setSuppressed(false);
        Timber.d("FirebaseInAppMessaging ENABLED");
    }
}
