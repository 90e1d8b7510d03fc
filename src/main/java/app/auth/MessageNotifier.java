/*
 * Reads the token entries from the snapshot and queues one notification request per entry on the
 * activity's fcmService. When UserTokenListener creates this notifier, the snapshot comes from
 * Tokens ordered by key and filtered to equal the receiver's id, so it holds at most that one
 * entry. An empty result means no request is made.
 */
package app.auth;

import app.auth.notification.NotificationData;
import app.auth.notification.NotificationRequest;
import app.auth.notification.DeviceToken;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.R;
import com.landavo.entameen.message_activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one notification to each token entry in the snapshot. Each one carries "senderName:
 * messageBody", the hwar_maftoh string and the receiver's id (activity.userId).
 */
public class MessageNotifier implements ValueEventListener {

    public final message_activity activity;
    public final String senderName;
    public final String messageBody;

    public MessageNotifier(message_activity activity, String senderName, String messageBody) {
        this.activity = activity;
        this.senderName = senderName;
        this.messageBody = messageBody;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot data : dataSnapshot.getChildren()) {
            // Each child is mapped onto DeviceToken; its token string is the address the request
            // is sent to.
            DeviceToken userToken = data.getValue(DeviceToken.class);

            // The sender id is the signed-in user's uid, read when the snapshot arrives rather
            // than when the notifier was created.
            NotificationData notification = new NotificationData(
                    activity.currentUser.getUid(),
                    R.mipmap.ic_launcher,
                    senderName + ": " + messageBody,
                    activity.getString(R.string.hwar_maftoh),
                    activity.userId
            );


            NotificationRequest request = new NotificationRequest(
                    notification,
                    userToken.getToken()
            );


            // enqueue is asynchronous, so onDataChange returns before any request completes.
            activity.fcmService.sendNotification(request).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
