package app.auth.notification;

/**
 * The posted notification request: the data and the receiving device's token.
 */
public class NotificationRequest {
    public Notification2 data;
    public String to;

    public NotificationRequest(Notification2 data, String to){
        this.data = data;
        this.to = to;
    }
}
