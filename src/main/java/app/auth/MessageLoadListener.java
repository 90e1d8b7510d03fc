/*
 * Rebuilds message_activity's conversation from a snapshot of chat messages, keeping only messages
 * between firstUserId and secondUserId in either direction. The activity's shared messages list is
 * cleared at the start of each snapshot, so updates replace the previous contents. Matching
 * messages are appended in snapshot order, and a ChatMessageAdapter over that list is set on the
 * activity's RecyclerView.
 */
package app.auth;

import app.auth.model.ChatMessage;
import app.chat.ui.ChatMessageAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.message_activity;

public class MessageLoadListener implements ValueEventListener {

    public final message_activity activity;
    public final String firstUserId;
    public final String secondUserId;

    public MessageLoadListener(message_activity activity, String firstUserId,String secondUserId) {
        this.activity = activity;
        this.firstUserId = firstUserId;
        this.secondUserId = secondUserId;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        activity.messages.clear();
        for (DataSnapshot data : dataSnapshot.getChildren()) {
            ChatMessage message = data.getValue(ChatMessage.class);
            String reciver = message.getReciver();
            String sender = message.getSender();
            // A message matches when the first user receives from the second or the second
            // receives from the first. Null sender or receiver values are checked before equals,
            // so such entries are skipped rather than compared.
            if (
                    reciver!=null && reciver.equals(firstUserId) && sender!=null && sender.equals(secondUserId) ||
                            sender!=null && reciver!=null && reciver.equals(secondUserId) && sender.equals(firstUserId)
            ) {
                activity.messages.add(message);
            }


            activity.adapter = new ChatMessageAdapter(activity, activity.messages);
            activity.recyclerView.setAdapter(activity.adapter);


        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
