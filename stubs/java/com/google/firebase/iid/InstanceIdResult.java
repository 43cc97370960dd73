package com.google.firebase.iid;

/** Stand-in for Firebase Instance ID's result (see {@link FirebaseInstanceId}). */
public interface InstanceIdResult {

    String getToken();
}
