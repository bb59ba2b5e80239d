/*
 * Lazily builds one shared Retrofit on the ApiConfig base URL, with Gson conversion and an OkHttp
 * client that logs full request and response bodies and waits up to a minute to connect.
 */
package app.network;

import app.helpers.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Read once when the class loads; changing it later has no effect on a retrofit that is
     * already built.
     */
    public static String baseUrl = ApiConfig.getBaseUrl();
    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.level(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        httpClient.connectTimeout(1, TimeUnit.MINUTES);
        OkHttpClient client = httpClient.build();
        // A fresh OkHttpClient is built on every call, but only the one from the first call is
        // used, since later calls return the cached retrofit.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(client);
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }
}
