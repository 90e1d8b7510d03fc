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
 * Fills the same open chat list as OpenChatUsersListener. It keeps only users whose type is
 * "admin", and never the signed-in user.
 */
public class AdminUsersListener implements u {
    public final open_chat openChatActivity;
    public final r session;


    public AdminUsersListener(open_chat openChatActivity, r session) {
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

            // The match is case sensitive. "Admin", a null type, or a missing id leaves the user
            // out.
            String type = chatUser.getType();
            String userId = chatUser.getId();


            // only admins other than the signed-in user
            if (userId != null && !userId.equals(((c0) session).d.c) && type != null && type.equals("admin")
            ) {

                openChatActivity.chatList.add(chatUser);
            }
        }


        // Built after the loop, so an empty list is shown when no other admins exist.
        openChatActivity.chatAdapter = new UserAdapter(openChatActivity.getBaseContext(), openChatActivity.chatList,"openChat");
        openChatActivity.chatRecyclerView.setAdapter(openChatActivity.chatAdapter);

    }

    @Override
    public void a(b_2 databaseError) {

    }
}
