package app.auth;

import app.auth.model.ChatMessage;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.message_activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks as seen the open chat messages the other user sent to the signed-in user.
 */
public class MessageSeenListener implements ValueEventListener {

    public final String otherUserId;
    public final message_activity activity;

    public MessageSeenListener(message_activity activity,String otherUserId){
        this.activity = activity;
        this.otherUserId = otherUserId;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Every message under "Chat" is checked; only those with receiver equal to the current
        // uid and sender equal to otherUserId are written.
        for(DataSnapshot snapshot : dataSnapshot.getChildren()) {
            ChatMessage message = snapshot.getValue(ChatMessage.class);

            String reciver = message.getReciver();
            String sender = message.getSender();

            if(reciver != null)
                if(reciver.equals(activity.currentUser.getUid())) {
                    if (sender != null)
                        if (sender.equals(otherUserId)) {
                            DatabaseReference ref = snapshot.getRef();
                            Map<String , Object> hashMap = new HashMap<>();
                            // updateChildren writes only open_isseen and leaves the message's
                            // other fields as they are.
                            hashMap.put("open_isseen",true);
                            ref.updateChildren(hashMap);
                        }
                }
        }
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
