/*
 * Reads the sender's profile, works out the sender name for the notification, and, only if the
 * activity's shouldNotify flag is set, queries Tokens for the receiver's entry and passes the
 * result to MessageNotifier. The flag is cleared after every snapshot, so each time it is set it
 * leads to at most one token lookup.
 */
package app.auth;

import app.auth.model.ChatUser;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.R;
import com.landavo.entameen.message_activity;

public class UserTokenListener implements ValueEventListener {

    public final message_activity activity;
    public final String receiverId;
    public final String messageBody;

    public UserTokenListener(message_activity activity, String receiverId, String messageBody) {
        this.activity = activity;
        this.receiverId = receiverId;
        this.messageBody = messageBody;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        ChatUser user = dataSnapshot.getValue(ChatUser.class);
        String email = user.getEmail();
        String type = user.getType();
        String senderName = email.substring(0, email.indexOf("@"));

        if (type != null && type.equals("admin")
        ) {
            // Admin senders appear under the entaMeen string instead of their email prefix.
            senderName = activity.getString(R.string.entaMeen);
        }

        if (activity.shouldNotify) {
            FirebaseDatabase.getInstance().getReference("Tokens").orderByKey().equalTo(receiverId).
                    addListenerForSingleValueEvent(new MessageNotifier(activity, senderName, messageBody));
        }
        // The flag is cleared even when it was already false, so a later notification needs it set
        // to true again first.
        activity.shouldNotify = false;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
