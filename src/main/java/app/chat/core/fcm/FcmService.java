/*
 * Declares one Retrofit call that sends a NotificationRequest body to fcm/send under the client's
 * base URL and returns it as an untyped Call.
 */
package app.chat.core.fcm;

import app.auth.notification.NotificationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Posts a notification request as JSON.
 */
public interface FcmService {

    @Headers({"Content-Type:application/json"})
    @POST("fcm/send")
    Call<Object> sendNotification(@Body NotificationRequest body);
}
