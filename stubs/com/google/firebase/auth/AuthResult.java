// Stand-in for the hosted sign-in service, which can't be had here.
package com.google.firebase.auth;

/**
 * The outcome of a successful sign-in or account creation.
 */
public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
