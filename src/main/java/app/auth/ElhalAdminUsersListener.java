/*
 * Rebuilds the elhal_users screen's list from a users snapshot. It keeps only entries whose type
 * is "admin" and whose id differs from the signed-in user's uid, then gives the recycler view a
 * new UserAdapter over that list, tagged "g1". The activity's users list is shared state and is
 * cleared and refilled on every data change.
 */
package app.auth;

import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.elhal_users;

public class ElhalAdminUsersListener implements ValueEventListener{
    public final elhal_users usersActivity;
    public final FirebaseUser currentUser;

    public  ElhalAdminUsersListener(elhal_users usersActivity, FirebaseUser currentUser){
        this.usersActivity = usersActivity;
        this.currentUser = currentUser;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Clearing first stops entries from an earlier snapshot from appearing twice.
        usersActivity.users.clear();
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            ChatUser user = snapshot.getValue(ChatUser.class);
            String id = user.getId();
            String type = user.getType();

            // Entries with no id or no type are skipped. For example, a child with type "member",
            // or one whose id is the current uid, is left out.
            if (id != null)
                if (!id.equals(currentUser.getUid()))
                    if (type != null)
                        if (type.equals("admin"))
                            usersActivity.users.add(user);
        }

        // recycler
        usersActivity.adapter = new UserAdapter(usersActivity.getBaseContext(), usersActivity.users,"g1");
        // The adapter is replaced rather than notified, so the view is rebound to the freshly
        // built list.
        usersActivity.recyclerView.setAdapter(usersActivity.adapter);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
