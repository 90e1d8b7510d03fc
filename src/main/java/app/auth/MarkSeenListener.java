package app.auth;

import c.b.c.k.i0.c0;
import c.b.c.m.a_2;
import c.b.c.m.b_2;
import c.b.c.m.u;
import app.auth.model.ChatMessage;

import com.landavo.entameen.elhal_chat;

import java.util.HashMap;

/**
 * Marks as seen every message that peerId sent to the current user. Messages in the other
 * direction are untouched.
 */
public class MarkSeenListener implements u {

    public final elhal_chat elhalChatActivity;
    public final String peerId;

    public MarkSeenListener(elhal_chat elhalChatActivity, String peerId) {
        this.elhalChatActivity = elhalChatActivity;
        this.peerId = peerId;
    }

    @Override
    public void a(a_2 dataSnapshot) {
        for (a_2 data : dataSnapshot.a()) {

            ChatMessage chatMessage = c.b.c.m.y.y0.q.a_2.a(data.a.c_4.getValue(), ChatMessage.class);

            String reciver = chatMessage.getReciver();
            String sender = chatMessage.getSender();
            if (
                    reciver != null && reciver.equals(((c0) elhalChatActivity.currentUser).d.c) && sender != null && sender.equals(peerId)
            ) {

                // The map holds only elhal_isseen. Messages that are already seen get written
                // again each time this runs.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("elhal_isseen",true);

                // update the message at its own reference
                data.b.a(hashMap);
            }

        }
    }


    @Override
    public void a(b_2 databaseError) {

    }
}
