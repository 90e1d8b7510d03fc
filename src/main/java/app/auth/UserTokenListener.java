package app.auth;

import c.b.c.m.a_2;
import c.b.c.m.b_2;
import c.b.c.m.i_2;
import c.b.c.m.u;
import app.auth.model.ChatUser;

import com.landavo.entameen.R;
import com.landavo.entameen.message_activity;

/**
 * Loads one user's profile from the snapshot, then sends a notification to the "Tokens" entries of
 * receiverId, but only while the activity's shouldNotify flag is raised.
 */
public class UserTokenListener implements u {

    public final message_activity activity;
    public final String receiverId;
    public final String messageBody;

    public UserTokenListener(message_activity activity, String receiverId, String messageBody) {
        this.activity = activity;
        this.receiverId = receiverId;
        this.messageBody = messageBody;
    }

    @Override
    public void a(a_2 dataSnapshot) {
        ChatUser user = c.b.c.m.y.y0.q.a_2.a(dataSnapshot.a.c_4.getValue(), ChatUser.class);
        String email = user.getEmail();
        String type = user.getType();
        // The email must contain "@". The name is the text before it, so "name@host" gives "name".
        String senderName = email.substring(0, email.indexOf("@"));

        if (type != null && type.equals("admin")
        ) {
            senderName = activity.getString(R.string.entaMeen);
        }

        if (activity.shouldNotify) {
            i_2.c().a("Tokens").a().a(receiverId).
                    a(new MessageNotifier(activity, senderName, messageBody));
        }
        // This is cleared on every call, so later snapshots send nothing until the activity raises
        // the flag again.
        activity.shouldNotify = false;
    }

    @Override
    public void a(b_2 databaseError) {

    }
}
