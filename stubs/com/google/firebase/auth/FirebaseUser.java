// Stand-in for the hosted sign-in service, which can't be had here.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A signed-in account.
 */
public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    // removes the account and signs it out
    public Task<Void> delete() {
        FirebaseAuth.getInstance().remove(this);
        return Tasks.forResult(null);
    }
}
