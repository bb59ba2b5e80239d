package app.review.net;

import android.content.Context;

import com.dorratro.art.book.pages.number.paint.drawing.feedback.ModelResponseFeedback;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import j.q.c.h_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import k.a.n0;

import l.a0;
import l.c0;
import l.z;

import o.r;
import o.s;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the review upload service from a Base64-stored base URL, Gson conversion and a coroutine
 * call adapter.
 */
public final class ApiClient {
    public interface ReviewApi {
        @o.y.i_2
        @o.y.l_2("app_review")
        n0<r<ModelResponseFeedback>> postReview(
                @o.y.n_2("package_name") c0 packageName,
                @o.y.n_2("review") c0 review,
                @o.y.n_2("ratings") c0 ratings,
                @o.y.n_2 ArrayList<z.c> parts,
                @o.y.n_2("contact_information") c0 contactInformation,
                @o.y.n_2("version_code") c0 versionCode,
                @o.y.n_2("version_name") c0 versionName
        );
    }

    public ReviewApi apiInterface;
    public a0 client;

    /**
     * Sets four 60-second timeouts on the client used for review uploads.
     */
    public ApiClient() {
        a0.a clientBuilder = new a0.a();
        clientBuilder.c(60L, TimeUnit.SECONDS);
        clientBuilder.d(60L, TimeUnit.SECONDS);
        clientBuilder.I(60L, TimeUnit.SECONDS);
        clientBuilder.J(60L, TimeUnit.SECONDS);
        client = clientBuilder.b();
    }

    public final ReviewApi createApi(Context mContext) {
        h_2.f(mContext, "mContext");
        s.b builder = new s.b();
        builder.c(ReviewUtilsKt.getBaseUrl(mContext));
        builder.g(createClient(createLoggingInterceptor()));
        builder.g(client);
        builder.b(o.x.a.a.g(new GsonBuilder().create()));
        builder.a(CoroutineCallAdapterFactory.a_4.a());
        Object o1 = builder.e().b(ReviewApi.class);
        h_2.e(o1, "retrofit.create(APIInterface::class.java)");
        ReviewApi api = (ReviewApi) o1;
        // The created service is kept in apiInterface as well as returned.
        this.apiInterface = api;
        if (api != null) {
            return api;
        }
        h_2.s("apiInterface");
        throw null;
    }


    public final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1, null);
        // BODY level logs full request and response bodies, including the review text and contact
        // information.
        interceptor.c(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }


    public final a0 createClient(HttpLoggingInterceptor interceptor) {
        a0.a clientBuilder = new a0.a();
        clientBuilder.a(interceptor);
        return clientBuilder.b();
    }

}
