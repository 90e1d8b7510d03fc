// Stand-in for the hosted sign-in service, which can't be had here.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts kept in memory, email to password and uid. No mail is ever sent.
 */
public class FirebaseAuth {

    private static final String NO_USER =
            "There is no user record corresponding to this identifier. The user may have been deleted.";

    private static FirebaseAuth instance;

    // email -> { password, uid }
    private final Map<String, String[]> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Unlike the real service, which answers over the network, each method returns an already
     * finished task and sets the current user at once, and it fails with plain Exceptions rather
     * than FirebaseAuth's exception subclasses.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        email = email.trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Tasks.forException(new Exception("The email address is badly formatted."));
        }
        if (accounts.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new Exception("The given password is invalid. Password should be at least 6 characters."));
        }
        String uid = UUID.randomUUID().toString().replace("-", "");
        accounts.put(email, new String[] {password, uid});
        currentUser = new FirebaseUser(uid, email);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        email = email.trim().toLowerCase(Locale.ROOT);
        String[] account = accounts.get(email);
        if (account == null) {
            return Tasks.forException(new Exception(NO_USER));
        }
        if (!account[0].equals(password)) {
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        }
        currentUser = new FirebaseUser(account[1], email);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    // sends no mail; only says whether the account is known
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email.trim().toLowerCase(Locale.ROOT))) {
            return Tasks.forException(new Exception(NO_USER));
        }
        return Tasks.forResult(null);
    }

    void remove(FirebaseUser user) {
        accounts.remove(user.getEmail());
        if (currentUser != null && currentUser.getUid().equals(user.getUid())) {
            currentUser = null;
        }
    }
}
