/*
 * Rebuilds the elhal_chat screen's message list from a snapshot of chat messages, keeping only
 * those exchanged between the two given user ids, in either direction. Each snapshot clears the
 * activity's shared messages list before filling it, so every update replaces the previous
 * contents rather than appending to them. It then installs a ChatMessageAdapter over that list on
 * the activity's RecyclerView.
 */
package app.auth;

import app.auth.model.ChatMessage;
import app.chat.ui.ChatMessageAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.elhal_chat;

public class ElhalMessageListener implements ValueEventListener {

        /**
         * The screen whose messages, adapter and recyclerView fields this listener overwrites.
         */
        public final elhal_chat elhalChatActivity;
        public final String firstUserId;
        public final String secondUserId;

        public ElhalMessageListener(elhal_chat elhalChatActivity, String firstUserId, String secondUserId) {
            this.elhalChatActivity = elhalChatActivity;
            this.firstUserId = firstUserId;
            this.secondUserId = secondUserId;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            elhalChatActivity.messages.clear();
            for (DataSnapshot data : dataSnapshot.getChildren()) {

                ChatMessage chatMessage = data.getValue(ChatMessage.class);

                String reciver = chatMessage.getReciver();
                String sender = chatMessage.getSender();
                // Both directions count: the first user receiving from the second, or the second
                // receiving from the first. A message with a null sender or receiver never
                // matches.
                if (
                        reciver!=null && reciver.equals(firstUserId) && sender!=null && sender.equals(secondUserId)||
                                sender!=null && reciver!=null && reciver.equals(secondUserId) && sender.equals(firstUserId)
                ) {
                    elhalChatActivity.messages.add(chatMessage);
                }

                elhalChatActivity.adapter = new ChatMessageAdapter(elhalChatActivity, elhalChatActivity.messages);
                elhalChatActivity.recyclerView.setAdapter(elhalChatActivity.adapter);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }
