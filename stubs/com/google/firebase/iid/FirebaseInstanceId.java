// Stand-in for the hosted messaging registration, which can't be had here.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this install one token, made on first use and kept.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
