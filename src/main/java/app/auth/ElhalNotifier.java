package app.auth;

import c.b.c.k.i0.c0;
import c.b.c.m.a_2;
import c.b.c.m.u;
import app.auth.notification.Notification2;
import app.auth.notification.NotificationRequest;
import app.auth.notification.DeviceToken;

import com.landavo.entameen.R;
import com.landavo.entameen.elhal_chat;

import i.b_2;
import i.d_2;
import i.x;

/**
 * Works like MessageNotifier but uses the ard_elhal string, and passes elhalChatActivity.userId as
 * the last argument instead of an intent.
 */
public class ElhalNotifier implements u {

    public final elhal_chat elhalChatActivity;
    public final String senderName;
    public final String messageBody;

    public ElhalNotifier(elhal_chat elhalChatActivity, String senderName, String messageBody) {
        this.elhalChatActivity = elhalChatActivity;
        this.senderName = senderName;
        this.messageBody = messageBody;
    }

    @Override
    public void a(a_2 dataSnapshot) {
        // Sends one notification per token entry. An empty snapshot sends none.
        for (a_2 data : dataSnapshot.a()) {
            DeviceToken userToken = c.b.c.m.y.y0.q.a_2.a(data.a.c_4.getValue(), DeviceToken.class);

            Notification2 notification = new Notification2(
                    ((c0) elhalChatActivity.currentUser).d.c,
                    R.mipmap.ic_launcher,
                    senderName + ": " + messageBody,
                    elhalChatActivity.getString(R.string.ard_elhal),
                    elhalChatActivity.userId
            );


            NotificationRequest request = new NotificationRequest(
                    notification,
                    userToken.getToken()
            );


            // Both callbacks are empty. A failed send is neither reported nor retried, and the
            // loop carries on.
            elhalChatActivity.fcmService.sendNotification(request).a(new d_2<Object>() {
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
