/*
 * Rebuilds the elmohal_users list with every user in a snapshot except the signed-in one, with no
 * type filter. It then sets a fresh UserAdapter tagged "g3" on the recycler view. The activity's
 * users list is cleared first on each data change, so each snapshot fully replaces it.
 */
package app.auth;

import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.elmohal_users;

public class ElmohalUsersListener implements ValueEventListener{
    public final elmohal_users usersActivity;
    public final FirebaseUser currentUser;

    public ElmohalUsersListener(elmohal_users usersActivity , FirebaseUser currentUser){
        this.usersActivity = usersActivity;
        this.currentUser = currentUser;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        usersActivity.users.clear();
        for(DataSnapshot snapshot : dataSnapshot.getChildren()){
            ChatUser user = snapshot.getValue(ChatUser.class);
            String id = user.getId();

            // Entries with no id are dropped. So is the one matching the current uid, so users
            // never see themselves listed.
            if(id != null)
                if(!id.equals(currentUser.getUid()))
                    usersActivity.users.add(user);
        }

        // recycler
        usersActivity.adapter = new UserAdapter(usersActivity.getBaseContext(), usersActivity.users,"g3");
        // Binding a new adapter makes the view show the list just rebuilt.
        usersActivity.recyclerView.setAdapter(usersActivity.adapter);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
