/*
 * Sends one push notification for each device token in a snapshot, through the chat activity's
 * fcmService. Each payload carries the current user's uid, the launcher icon, a "<senderName>:
 * <messageText>" text, the ard_elkhyal string and the activity's userId. Sending is asynchronous
 * through Retrofit's enqueue. Both callbacks are empty, so the outcome of each send is not acted
 * on.
 */
package app.auth;

import app.auth.notification.DeviceToken;
import app.auth.notification.NotificationData;
import app.auth.notification.NotificationRequest;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.landavo.entameen.R;
import com.landavo.entameen.elkhyal_chat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElkhyalNotifier implements ValueEventListener{
    public final elkhyal_chat chatActivity;
    public final String senderName;
    public final String messageText;
    public ElkhyalNotifier(elkhyal_chat chatActivity , String senderName,String messageText){
        this.chatActivity = chatActivity;
        this.senderName = senderName;
        this.messageText = messageText;

    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // One request is sent per child, so a user with three stored tokens gets three
        // notifications.
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            DeviceToken token = snapshot.getValue(DeviceToken.class);

            // With senderName "A" and messageText "hi", the text part becomes "A: hi".
            NotificationData notification = new NotificationData(chatActivity.currentUser.getUid() ,
                    R.mipmap.ic_launcher,
                    senderName + ": " + messageText,
                    chatActivity.getString(R.string.ard_elkhyal),
                    chatActivity.userId);

            // Pairs the payload with the token string of this device entry.
            NotificationRequest request = new NotificationRequest(notification , token.getToken());
            // enqueue returns at once; onResponse or onFailure runs later on completion.
            chatActivity.fcmService.sendNotification(request).enqueue(new Callback<Object>() {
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
