package app.auth;

import c.b.c.m.a_2;
import c.b.c.m.b_2;
import c.b.c.m.u;
import app.auth.model.ChatMessage;
import app.chat.ui.ChatMessageAdapter;

import com.landavo.entameen.elhal_chat;

/**
 * Fills elhalChatActivity.messages with the conversation between firstUserId and secondUserId, the
 * same way MessageLoadListener does.
 */
public class ElhalMessageListener implements u {

        public final elhal_chat elhalChatActivity;
        public final String firstUserId;
        public final String secondUserId;

        public ElhalMessageListener(elhal_chat elhalChatActivity, String firstUserId, String secondUserId) {
            this.elhalChatActivity = elhalChatActivity;
            this.firstUserId = firstUserId;
            this.secondUserId = secondUserId;
        }

        @Override
        public void a(a_2 dataSnapshot) {
            // The list is rebuilt from scratch on every snapshot.
            elhalChatActivity.messages.clear();
            for (a_2 data : dataSnapshot.a()) {

                ChatMessage chatMessage = c.b.c.m.y.y0.q.a_2.a(data.a.c_4.getValue(), ChatMessage.class);

                String reciver = chatMessage.getReciver();
                String sender = chatMessage.getSender();
                // Messages in either direction between the two ids are kept. A null sender or
                // receiver excludes the message.
                if (
                        reciver!=null && reciver.equals(firstUserId) && sender!=null && sender.equals(secondUserId)||
                                sender!=null && reciver!=null && reciver.equals(secondUserId) && sender.equals(firstUserId)
                ) {
                    elhalChatActivity.messages.add(chatMessage);
                }

                // This runs inside the loop, so an empty snapshot clears the list without
                // replacing the adapter.
                elhalChatActivity.adapter = new ChatMessageAdapter(elhalChatActivity, elhalChatActivity.messages);
                elhalChatActivity.recyclerView.setAdapter(elhalChatActivity.adapter);
            }
        }

        @Override
        public void a(b_2 databaseError) {

        }
    }
