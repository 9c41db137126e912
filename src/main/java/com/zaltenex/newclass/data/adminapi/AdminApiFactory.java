/*
 * Lazily creates one shared factory and from it a cached Retrofit IAdminApi aimed at
 * ApiConfigHolder's base URL. Static settings come first: setDebug, init and setUserAgent write
 * static fields that the constructor, newRetrofitCreate and the per-request interceptor read, so
 * the order of calls decides what each part sees. getAdminApi builds the OkHttp client and
 * Retrofit proxy on first use and returns the same proxy afterwards. Every request passes a
 * logging interceptor, then one that appends common query parameters and headers, including the
 * account token when logged in.
 */
package com.zaltenex.newclass.data.adminapi;

import android.text.TextUtils;

import com.velrono.data.ApiConfigHolder;
import com.zaltenex.android.hqdns.HttpClientHolder;
import com.zaltenex.android.hqdns.HttpService;
import com.zaltenex.newclass.utils.AccountUtils;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import com.umeng.pro.HttpApiClient;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

/**
 * AdminApi接口调用管理器
 */
public class AdminApiFactory {

    private static AdminApiFactory sDataApiFactory;

    /**
     * Chooses between a fresh OkHttpClient and the shared HttpClientHolder client, and between
     * BODY and NONE logging; it is read at construction and again when the API is first built.
     */
    public static boolean sDebug;

    private static String sAppVersionName;

    private static String sAppId;

    /**
     * Starts empty, which makes the interceptor skip the User-Agent header until a non-empty value
     * is set.
     */
    private static String sUserAgent = "";

    private HttpService mHqHttp;
    private IAdminApi mIAdminApi;

    /**
     * Reads sDebug and sUserAgent once, so later changes to either never reach mHqHttp; in debug
     * it uses its own client with a one-minute read timeout.
     */
    private AdminApiFactory() {
        if (sDebug) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.readTimeout(1, TimeUnit.MINUTES);
            OkHttpClient client = clientBuilder.build();
            mHqHttp = new HttpApiClient(client, sUserAgent);
        } else {
            mHqHttp = new HttpApiClient(HttpClientHolder.getClient(), sUserAgent);
        }
    }

    /**
     * Overwrites the user agent, app id and version. The user agent only reaches the HttpApiClient instance
     * if this runs before getInstance.
     */
    public static void init(String userAgent, String appVersion, String appId) {
        sUserAgent = userAgent;
        sAppId = appId;
        sAppVersionName = appVersion;
    }

    /**
     * Sets only the version, leaving any user agent and app id from an earlier call untouched.
     */
    public static void init(String appVersion) {
        sAppVersionName = appVersion;
    }

    /**
     * Double-checked locking: the outer test avoids taking the lock once the instance exists, and
     * the inner test stops a second thread that also passed the outer test from creating another
     * instance.
     */
    public static AdminApiFactory getInstance() {
        if (sDataApiFactory == null) {
            synchronized (AdminApiFactory.class) {
                if (sDataApiFactory == null) {
                    sDataApiFactory = new AdminApiFactory();
                }
            }
        }
        return sDataApiFactory;
    }

    /**
     * Derives a new client from the base one via newBuilder, so the 30-second timeouts and
     * interceptors added here apply only to this API's client and leave HttpClientHolder's client
     * unchanged.
     */
    private <T> T newRetrofitCreate(String baseUrl, Class<T> clazz) {
        OkHttpClient client = null;
        if (sDebug) {
            client = new OkHttpClient();
        } else {
            client = HttpClientHolder.getClient();
        }
        OkHttpClient.Builder newBuilder = client.newBuilder();
        newBuilder.connectTimeout(30, TimeUnit.SECONDS);
        newBuilder.readTimeout(30, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                AppLogger.info(this, message);
            }
        });
        loggingInterceptor.setLevel(sDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Added before the parameter interceptor, so it runs first and logs each request as the
        // caller built it, without the common query parameters and headers added next.
        newBuilder.addInterceptor(loggingInterceptor);
        // 为每个请求追加公共参数和请求头
        newBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();
                HttpUrl.Builder builder = originalRequest.url()
                        .newBuilder();
                // Query parameters are appended, not replaced, so a call that already sends one of
                // these names gets it twice; org_id and schId both carry the platform id, and
                // pschId carries the version code.
                builder.addQueryParameter("_os", "1");
                builder.addQueryParameter("_appid", sAppId);
                builder.addQueryParameter("org_id", String.valueOf(ApiConfigHolder.getConfig().getPlatformId()));
                builder.addQueryParameter("pschId", String.valueOf(ApiConfigHolder.getConfig().getVersionCode()));
                builder.addQueryParameter("schId", String.valueOf(ApiConfigHolder.getConfig().getPlatformId()));

                HttpUrl newUrl = builder.build();
                Request.Builder requestBuilder = originalRequest.newBuilder();
                // header replaces any existing User-Agent, while the addHeader calls below append,
                // so an orgId or appId already on the request would be sent twice.
                if (!TextUtils.isEmpty(sUserAgent)) {
                    requestBuilder.header("User-Agent", sUserAgent);
                }
                requestBuilder.addHeader("orgId", String.valueOf(ApiConfigHolder.getConfig().getPlatformId()));
                if (!TextUtils.isEmpty(sAppId)) {
                    requestBuilder.addHeader("appId", sAppId);
                }

                // Login state and token are read on every request, so logging in or out takes
                // effect without rebuilding the client.
                if (AccountUtils.isLoggedIn()) {
                    requestBuilder.addHeader("zaltenex-token", AccountUtils.getToken());
                }
                requestBuilder.url(newUrl);
                Request build = requestBuilder
                        .build();
                return chain.proceed(build);
            }
        });
        client = newBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        builder.baseUrl(baseUrl);
        // The RxJava adapter lets interface methods return rx Observables, while Call return types
        // need no adapter; Gson decodes response bodies into the response classes.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit build = builder.build();
        T create = build
                .create(clazz);
        return create;
    }

    /**
     * Once getAdminApi has cached the proxy, this no longer changes the client or logging level of
     * that proxy.
     */
    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * The interceptor picks up the new value on the next request, but the HttpApiClient made in
     * the constructor keeps the value it was given.
     */
    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    /**
     * Builds the proxy on the first call and returns that same instance afterwards; later changes
     * to the base URL in ApiConfigHolder do not affect it.
     */
    public IAdminApi getAdminApi() {
        if (mIAdminApi == null) {
            // The same server as the other APIs: the base URL set in ApiConfigHolder.
            String baseUrl = ApiConfigHolder.getConfig().getBaseUrl();
            mIAdminApi = newRetrofitCreate(baseUrl, IAdminApi.class);
        }
        return this.mIAdminApi;
    }

}
