package com.google.firebase.inappmessaging;

/**
 * Stand-in for Firebase In-App Messaging (not served): no campaigns reach this machine; it keeps
 * whether messages are suppressed.
 */
public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private boolean suppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        this.suppressed = Boolean.TRUE.equals(suppressed);
    }

    public boolean areMessagesSuppressed() {
        return suppressed;
    }
}
