package app.auth.notification;

/**
 * The posted notification request: the data and the receiving device's token.
 */
public class NotificationRequest {
    public NotificationData data;
    public String to;

    public NotificationRequest(NotificationData data, String to){
        this.data = data;
        this.to = to;
    }
}
