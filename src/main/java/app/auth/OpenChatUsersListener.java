package app.auth;

import c.b.c.k.i0.c0;
import c.b.c.k.r;
import c.b.c.m.a_2;
import c.b.c.m.b_2;
import c.b.c.m.u;
import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.landavo.entameen.open_chat;

/**
 * Fills the open chat list with every user except the signed-in one.
 */
public class OpenChatUsersListener implements u {

    public final open_chat openChatActivity;
    public final r session;

    public OpenChatUsersListener(open_chat openChatActivity, r session) {
        this.openChatActivity = openChatActivity;
        this.session = session;
    }

    @Override
    public void a(a_2 dataSnapshot) {
        //first we have cleared old users
        openChatActivity.chatList.clear();
        // and then loop through users
        for (a_2 data : dataSnapshot.a()) {

            ChatUser chatUser = c.b.c.m.y.y0.q.a_2.a(data.a.c_4.getValue(), ChatUser.class);


            String userId = chatUser.getId();

            // skip the signed-in user
            if (userId != null && !userId.equals(((c0) session).d.c)){
                openChatActivity.chatList.add(chatUser);
            }
        }


        // Built once after the loop, so an empty snapshot shows an empty list.
        openChatActivity.chatAdapter = new UserAdapter(openChatActivity.getBaseContext(), openChatActivity.chatList,"openChat");
        openChatActivity.chatRecyclerView.setAdapter(openChatActivity.chatAdapter);
    }

    @Override
    public void a(b_2 databaseError) {

    }
}
