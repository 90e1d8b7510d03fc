/*
 * Turns each device-token child of the snapshot into one push request. The request carries the
 * signed-in user's id and the launcher icon along with the other payload fields, and is queued on
 * the activity's fcmService. A snapshot with no children sends nothing. One with several token
 * entries sends one request per entry, all with the same payload and each addressed to its own
 * token.
 */
package app.auth;

import app.auth.notification.NotificationData;
import app.auth.notification.NotificationRequest;
import app.auth.notification.DeviceToken;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.R;
import com.landavo.entameen.elhal_chat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works like MessageNotifier but uses the ard_elhal string, and passes elhalChatActivity.userId as
 * the last argument (the receiver's id).
 */
public class ElhalNotifier implements ValueEventListener {

    public final elhal_chat elhalChatActivity;
    public final String senderName;
    public final String messageBody;

    public ElhalNotifier(elhal_chat elhalChatActivity, String senderName, String messageBody) {
        this.elhalChatActivity = elhalChatActivity;
        this.senderName = senderName;
        this.messageBody = messageBody;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot data : dataSnapshot.getChildren()) {
            // The token string read from this entry becomes the target of the request built below.
            DeviceToken userToken = data.getValue(DeviceToken.class);

            // The text is the name, a colon and a space, then the body. For example, senderName
            // "sam" and messageBody "hi" give "sam: hi".
            NotificationData notification = new NotificationData(
                    elhalChatActivity.currentUser.getUid(),
                    R.mipmap.ic_launcher,
                    senderName + ": " + messageBody,
                    elhalChatActivity.getString(R.string.ard_elhal),
                    elhalChatActivity.userId
            );


            NotificationRequest request = new NotificationRequest(
                    notification,
                    userToken.getToken()
            );


            // enqueue runs the call asynchronously and returns at once, so the loop queues the
            // next token's request without waiting for the previous one to finish.
            elhalChatActivity.fcmService.sendNotification(request).enqueue(new Callback<Object>() {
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
