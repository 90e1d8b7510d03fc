/*
 * Fills the open_chat screen's chatList with admin users only, leaving out the signed-in user, and
 * sets a fresh "openChat" UserAdapter on chatRecyclerView. The list is cleared before each
 * snapshot is read, so the result reflects only the latest data. OpenChatUsersListener writes the
 * same chatList and chatAdapter fields.
 */
package app.auth;

import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.open_chat;

public class OpenChatAdminUsersListener implements ValueEventListener {
    public final open_chat openChatActivity;
    public final FirebaseUser session;


    public OpenChatAdminUsersListener(open_chat openChatActivity, FirebaseUser session) {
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

            String type = chatUser.getType();
            String userId = chatUser.getId();


            // only admins other than the signed-in user
            if (userId != null && !userId.equals(session.getUid()) && type != null && type.equals("admin")
            ) {

                openChatActivity.chatList.add(chatUser);
            }
        }


        // The same mode string and target fields as OpenChatUsersListener. Whichever of the two
        // listeners delivers a snapshot last decides what the screen shows.
        openChatActivity.chatAdapter = new UserAdapter(openChatActivity.getBaseContext(), openChatActivity.chatList,"openChat");
        openChatActivity.chatRecyclerView.setAdapter(openChatActivity.chatAdapter);

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
