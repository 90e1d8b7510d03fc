/*
 * Marks as seen every message in a snapshot that the other user sent to the current user, by
 * setting its elmohal_isseen child to true in place. Messages going the other way, or with a
 * missing sender or receiver, are left unchanged.
 */
package app.auth;

import app.auth.model.ChatMessage;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.elmohal_chat;

import java.util.HashMap;
import java.util.Map;

public class ElmohalSeenListener implements ValueEventListener {

    public final String otherUserId;
    public final elmohal_chat chatActivity;

    public ElmohalSeenListener(elmohal_chat chatActivity,String otherUserId){
        this.chatActivity = chatActivity;
        this.otherUserId = otherUserId;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for(DataSnapshot snapshot : dataSnapshot.getChildren()) {
            ChatMessage message = snapshot.getValue(ChatMessage.class);

            String reciver = message.getReciver();
            String sender = message.getSender();

            if(reciver != null)
                if(reciver.equals(chatActivity.currentUser.getUid())) {
                    if (sender != null)
                        if (sender.equals(otherUserId)) {
                            // getRef points at this message's own node, so updateChildren changes
                            // only the flag and leaves the message's other fields as they are.
                            DatabaseReference ref = snapshot.getRef();
                            Map<String , Object> hashMap = new HashMap<>();
                            hashMap.put("elmohal_isseen",true);
                            // Messages that are already marked get true written again; the write
                            // has the same result as before.
                            ref.updateChildren(hashMap);
                        }
                }
        }
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
