package com.landavo.entameen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Field;

import app.auth.model.ChatUser;

/** Fresh services for each test, accounts and data made through them, and reads of the tree. */
final class TestSupport {

    private TestSupport() {
    }

    /** Forgets every account, the whole tree with its listeners, and this install's token. */
    static void reset() throws Exception {
        for (Class<?> service : new Class<?>[] {FirebaseAuth.class, FirebaseDatabase.class, FirebaseInstanceId.class}) {
            Field instance = service.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Makes an account with its profile at Users/uid, as registering does, and leaves it signed in. */
    static FirebaseUser account(String email, String type) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid())
                .setValue(new ChatUser(email, null, "20", "male", user.getUid(), type));
        return user;
    }

    static FirebaseUser signIn(String email) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value at path now, as the app's listeners would see it. */
    static DataSnapshot read(String path) {
        final DataSnapshot[] seen = new DataSnapshot[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                seen[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(listener);
        idle();
        FirebaseDatabase.getInstance().getReference(path).removeEventListener(listener);
        return seen[0];
    }
}
