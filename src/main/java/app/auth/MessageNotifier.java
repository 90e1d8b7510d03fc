package app.auth;

import c.b.c.k.i0.c0;
import c.b.c.m.a_2;
import c.b.c.m.u;
import app.auth.notification.Notification2;
import app.auth.notification.NotificationRequest;
import app.auth.notification.DeviceToken;

import com.landavo.entameen.R;
import com.landavo.entameen.message_activity;

import i.b_2;
import i.d_2;
import i.x;

/**
 * Sends one notification to each token entry in the snapshot. Each one carries "senderName:
 * messageBody", the hwar_maftoh string and the activity's intent.
 */
public class MessageNotifier implements u {

    public final message_activity activity;
    public final String senderName;
    public final String messageBody;

    public MessageNotifier(message_activity activity, String senderName, String messageBody) {
        this.activity = activity;
        this.senderName = senderName;
        this.messageBody = messageBody;
    }

    @Override
    public void a(a_2 dataSnapshot) {
        // An empty snapshot sends nothing. Two token entries for the same user send two
        // notifications.
        for (a_2 data : dataSnapshot.a()) {
            DeviceToken userToken = c.b.c.m.y.y0.q.a_2.a(data.a.c_4.getValue(), DeviceToken.class);

            Notification2 notification = new Notification2(
                    ((c0) activity.currentUser).d.c,
                    R.mipmap.ic_launcher,
                    senderName + ": " + messageBody,
                    activity.getString(R.string.hwar_maftoh),
                    activity.intent
            );


            NotificationRequest request = new NotificationRequest(
                    notification,
                    userToken.getToken()
            );


            // Both response callbacks are empty, so a failed send is neither reported nor retried.
            activity.fcmService.sendNotification(request).a(new d_2<Object>() {
                @Override
                public void a(b_2<Object> call, x<Object> response) {

                }

                @Override
                public void a(b_2<Object> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void a(c.b.c.m.b_2 databaseError) {

    }
}
