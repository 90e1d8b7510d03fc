/*
 * Fills the elhal_users screen's users list with every user in the snapshot except the signed-in
 * one. It then sets a new UserAdapter over that list, built with the "g1" mode string, on the
 * screen's RecyclerView. The list is cleared first, so each snapshot replaces the previous
 * contents. Entries whose id is null are dropped along with the current user.
 */
package app.auth;

import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.elhal_users;

public class ElhalUsersListener implements ValueEventListener {

    public final elhal_users elhalUsersActivity;
    public final FirebaseUser session;
    public ElhalUsersListener(elhal_users elhalUsersActivity, FirebaseUser session) {
        this.elhalUsersActivity = elhalUsersActivity;
        this.session = session;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        elhalUsersActivity.users.clear();
        for (DataSnapshot data : dataSnapshot.getChildren()) {

            ChatUser chatUser = data.getValue(ChatUser.class);

            // The id is compared with the session uid, so the current user is recognised by the
            // stored id field, not by the node key.
            String userId = chatUser.getId(); // get user id from our chatUser (ChatUser.java)

            // skip the signed-in user
            if (userId != null && !userId.equals(session.getUid())){
                elhalUsersActivity.users.add(chatUser);
            }
        }


        // The adapter is built once, after the loop, so an empty snapshot still installs an
        // adapter over an empty list.
        elhalUsersActivity.adapter = new UserAdapter(elhalUsersActivity.getBaseContext(), elhalUsersActivity.users,"g1");
        elhalUsersActivity.recyclerView.setAdapter(elhalUsersActivity.adapter);

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
