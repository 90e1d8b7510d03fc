package app.chat.core.fcm;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the notification service. The system property fcm.url, when
 * set, replaces the given base URL.
 */
public class FcmClient {

    public static Retrofit getClient(String url){
        String baseUrl = System.getProperty("fcm.url", url);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
