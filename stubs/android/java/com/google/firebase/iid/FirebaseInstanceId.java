/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId from Firebase Cloud Messaging, Google's
 * hosted push service. The real library is not served in the form the app calls (getToken() is
 * gone from every served version), so this is a plain stand-in with only the members the app uses.
 * It makes no network call: the "token" is a random UUID string made once per process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The same value for every call in this process. */
    public String getToken() {
        return token;
    }
}
