/*
 * Builds a Retrofit service that posts an app review as a multipart form. The constructor makes an
 * OkHttp client with 60-second limits. createApi then sets the base URL, Gson decoding and a
 * coroutine call adapter, keeps the resulting ReviewApi in apiInterface and returns it.
 * postReview's Deferred completes with the whole Response, so an HTTP error status arrives as an
 * unsuccessful response rather than as an exception.
 */
package app.review.net;

import android.content.Context;

import com.dorratro.art.book.pages.number.paint.drawing.feedback.ModelResponseFeedback;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Deferred;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiClient {
    /**
     * Each RequestBody becomes one named form part; the entries in parts carry their own names and
     * are added as given.
     */
    public interface ReviewApi {
        @retrofit2.http.Multipart
        @retrofit2.http.POST("app_review")
        Deferred<Response<ModelResponseFeedback>> postReview(
                @retrofit2.http.Part("package_name") RequestBody packageName,
                @retrofit2.http.Part("review") RequestBody review,
                @retrofit2.http.Part("ratings") RequestBody ratings,
                @retrofit2.http.Part ArrayList<MultipartBody.Part> parts,
                @retrofit2.http.Part("contact_information") RequestBody contactInformation,
                @retrofit2.http.Part("version_code") RequestBody versionCode,
                @retrofit2.http.Part("version_name") RequestBody versionName
        );
    }

    /**
     * Null until createApi runs, and then the same instance that createApi returned.
     */
    public ReviewApi apiInterface;
    public OkHttpClient client;

    public ApiClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // callTimeout limits the whole call from start to end; the other three limit each single
        // connect, read and write step.
        clientBuilder.callTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        client = clientBuilder.build();
    }

    public final ReviewApi createApi(Context mContext) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // A JVM system property api.base_url, when set, replaces the URL decoded from the string
        // resource, though the resource is still decoded on every call.
        builder.baseUrl(System.getProperty("api.base_url", ReviewUtilsKt.getBaseUrl(mContext)));
        builder.client(createClient(createLoggingInterceptor()));
        builder.client(client);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(new GsonBuilder().create()));
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory.Companion.create());
        ReviewApi api = builder.build().create(ReviewApi.class);
        this.apiInterface = api;
        return api;
    }


    public final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.level(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }


    public final OkHttpClient createClient(HttpLoggingInterceptor interceptor) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(interceptor);
        return clientBuilder.build();
    }

}
