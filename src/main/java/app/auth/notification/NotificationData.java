package app.auth.notification;

/**
 * The data part of a notification request. The field names are the posted JSON keys.
 */
public class NotificationData {
    public String user;
    public int icon;
    public String body;
    public String title;
    public String sented;

    public NotificationData(String user, int icon, String body, String title, String sented){
        this.user = user;
        this.icon = icon;
        this.body = body;
        this.title = title;
        this.sented = sented;
    }
}
