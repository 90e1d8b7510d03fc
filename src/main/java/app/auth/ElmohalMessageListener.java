/*
 * Filters a messages snapshot down to the conversation between the current user and one other
 * user, in both directions, and shows it in the elmohal_chat recycler view. The chat activity's
 * shared messages list is cleared on each data change and refilled in snapshot order.
 */
package app.auth;

import app.auth.model.ChatMessage;
import app.chat.ui.ChatMessageAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.elmohal_chat;

public class ElmohalMessageListener implements ValueEventListener{
    public final elmohal_chat chatActivity;
    public final String currentUserId;
    public final String otherUserId;
    public ElmohalMessageListener(elmohal_chat chatActivity , String currentUserId , String otherUserId){
        this.chatActivity = chatActivity;
        this.currentUserId = currentUserId;
        this.otherUserId = otherUserId;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        chatActivity.messages.clear();
        for(DataSnapshot snapshot : dataSnapshot.getChildren()){
            ChatMessage message =
                    snapshot.getValue(ChatMessage.class);

            String reciver = message.getReciver();
            String sender = message.getSender();

            // Kept only when the sender and receiver are exactly this pair, in either direction.
            // For the pair (A, B), a message from B to A is kept, while one from A to C is
            // dropped. A null sender or receiver always excludes the message.
            if((reciver != null && reciver.equals(currentUserId)
                    && sender != null && sender.equals(otherUserId))
                    || (reciver != null && sender != null &&
                    reciver.equals(otherUserId) && sender.equals(currentUserId))){
                chatActivity.messages.add(message);
            }
            // This runs inside the loop, once per child. With a snapshot that has no children, the
            // recycler view keeps whatever adapter it had before.
            chatActivity.adapter = new ChatMessageAdapter(chatActivity ,chatActivity.messages );
            chatActivity.recyclerView.setAdapter(chatActivity.adapter);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
