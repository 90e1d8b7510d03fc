package app.auth.notification;

/**
 * A device token as stored under "Tokens"/<uid>.
 */
public class DeviceToken {
    public String token;

    public DeviceToken(){
    }

    public DeviceToken(String token){
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
