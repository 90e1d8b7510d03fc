package app.auth;

import c.b.c.k.i0.c0;
import c.b.c.k.r;
import c.b.c.m.a_2;
import c.b.c.m.b_2;
import c.b.c.m.u;
import app.auth.model.ChatUser;
import app.chat.ui.UserAdapter;

import com.landavo.entameen.elhal_users;

/**
 * Fills the elhal users screen with every user except the signed-in one.
 */
public class ElhalUsersListener implements u {

    public final elhal_users elhalUsersActivity;
    public final r session;
    public ElhalUsersListener(elhal_users elhalUsersActivity, r session) {
        this.elhalUsersActivity = elhalUsersActivity;
        this.session = session;
    }

    @Override
    public void a(a_2 dataSnapshot) {
        // The list is rebuilt on every snapshot.
        elhalUsersActivity.users.clear();
        for (a_2 data : dataSnapshot.a()) {

            ChatUser chatUser = c.b.c.m.y.y0.q.a_2.a(data.a.c_4.getValue(), ChatUser.class);

            String userId = chatUser.getId(); // get user id from our chatUser (ChatUser.java)

            // skip the signed-in user
            if (userId != null && !userId.equals(((c0) session).d.c)){
                // Users without an id are left out too.
                elhalUsersActivity.users.add(chatUser);
            }
        }


        // Built once after the loop, so an empty snapshot shows an empty list.
        elhalUsersActivity.adapter = new UserAdapter(elhalUsersActivity.getBaseContext(), elhalUsersActivity.users,"g1");
        elhalUsersActivity.recyclerView.setAdapter(elhalUsersActivity.adapter);

    }

    @Override
    public void a(b_2 databaseError) {

    }
}
