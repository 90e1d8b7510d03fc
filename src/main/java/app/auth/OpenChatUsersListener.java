/*
 * Fills the open_chat screen's chatList with every user in the snapshot except the signed-in one,
 * regardless of type, and sets a new "openChat" UserAdapter on chatRecyclerView. Clearing the list
 * first makes each snapshot a full replacement. OpenChatAdminUsersListener writes the same fields
 * but keeps admins only.
 */
package app.auth;

import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.open_chat;

public class OpenChatUsersListener implements ValueEventListener {

    public final open_chat openChatActivity;
    public final FirebaseUser session;

    public OpenChatUsersListener(open_chat openChatActivity, FirebaseUser session) {
        this.openChatActivity = openChatActivity;
        this.session = session;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        //first we have cleared old users
        openChatActivity.chatList.clear();
        // and then loop through users
        for (DataSnapshot data : dataSnapshot.getChildren()) {

            ChatUser chatUser = data.getValue(ChatUser.class);


            // Entries with a null id are dropped, as is the entry whose id equals the session uid.
            String userId = chatUser.getId();

            // skip the signed-in user
            if (userId != null && !userId.equals(session.getUid())){
                openChatActivity.chatList.add(chatUser);
            }
        }


        // Built after the loop, so an empty snapshot leaves the screen showing an empty list.
        openChatActivity.chatAdapter = new UserAdapter(openChatActivity.getBaseContext(), openChatActivity.chatList,"openChat");
        openChatActivity.chatRecyclerView.setAdapter(openChatActivity.chatAdapter);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
