/*
 * Marks as seen every message in the snapshot that the peer sent to the signed-in user, by writing
 * elhal_isseen = true on that message's own database node. Messages going the other way, messages
 * from anyone else, and messages with a null sender or receiver are left untouched.
 */
package app.auth;

import app.auth.model.ChatMessage;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.elhal_chat;

import java.util.HashMap;

public class ElhalSeenListener implements ValueEventListener {

    public final elhal_chat elhalChatActivity;
    public final String peerId;

    public ElhalSeenListener(elhal_chat elhalChatActivity, String peerId) {
        this.elhalChatActivity = elhalChatActivity;
        this.peerId = peerId;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot data : dataSnapshot.getChildren()) {

            ChatMessage chatMessage = data.getValue(ChatMessage.class);

            String reciver = chatMessage.getReciver();
            String sender = chatMessage.getSender();
            if (
                    reciver != null && reciver.equals(elhalChatActivity.currentUser.getUid()) && sender != null && sender.equals(peerId)
            ) {

                // updateChildren merges only this key, so the message's other fields stay as they
                // are. Running it again on an already-seen message rewrites the same value.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("elhal_isseen",true);

                // update the message at its own reference
                data.getRef().updateChildren(hashMap);
            }

        }
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
