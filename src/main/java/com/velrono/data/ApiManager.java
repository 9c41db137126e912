/*
 * Builds and caches the app's remote service clients behind one lazily created singleton. Static
 * state must be set before use: isDebug and token before the first getInstance, because the
 * constructor reads them, and appChannel and appVersion through initialize before the first getter
 * that passes them on. Some getters give the shared apiClient plus channel and version to a
 * wrapper class. Others go through createService, which builds a Retrofit proxy on its own
 * OkHttpClient whose interceptor adds query parameters and a token header on each request; those
 * read their base URL from ApiConfigHolder, so setConfig must have run first.
 */
package com.velrono.data;

import android.content.Context;
import android.text.TextUtils;

import com.velrono.data.db.impl.DBApiImpl;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.msgcenter.MessageApi;
import com.velrono.data.server.msgcenter.MessageApiImpl;
import com.velrono.data.server.refund.RefundApi;
import com.velrono.data.server.refund.RefundApiImpl;
import com.zaltenex.android.hqdns.HttpClientHolder;
import com.zaltenex.android.hqdns.HttpService;
import com.umeng.pro.BuyServiceApi;
import com.umeng.pro.DiscoverServer;
import com.umeng.pro.DiscoverService;
import com.umeng.pro.FaqApi;
import com.umeng.pro.HttpApiClient;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import com.umeng.pro.IntegrationApi;
import com.umeng.pro.IntegrationApiImpl;
import com.umeng.pro.LearningDataManager;
import com.umeng.pro.LiveApi;
import com.umeng.pro.LiveService;
import com.umeng.pro.MainApiService;
import com.umeng.pro.QuestionBankApi;
import com.umeng.pro.QuestionBankService;
import okhttp3.Request;
import okhttp3.Response;
import com.umeng.pro.StoreApi;
import com.umeng.pro.StudyApi;
import com.umeng.pro.UpgradeApi;
import com.umeng.pro.UserBuyServiceInfoApi;
import com.umeng.pro.VideoApi;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.umeng.umzid.pro.ServerApiOkClientImpl;
import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {
    private static ApiManager instance;
    /**
     * Starts empty, so no token header is sent by createService clients until setToken or
     * initialize supplies one.
     */
    private static String token = "";
    private static String appVersion;
    private static String appChannel;
    /**
     * Read by the constructor and again on every createService call, so a change after getInstance
     * only affects services created later.
     */
    public static boolean isDebug;

    /**
     * Built once in the constructor and shared by every wrapper-style service that the getters
     * create.
     */
    private HttpService apiClient;

    private IServerApi serverApi;
    private MessageApi msgCenterApi;
    private LiveService commentApi;
    private QuestionBankService accountApi;

    private IntegrationApi bookApi;
    private BuyServiceApi courseApi;
    private DiscoverService cartApi;
    private StoreApi userApi;
    private RefundApi refundApi;
    private StudyApi addressApi;
    private UpgradeApi examApi;
    private LearningDataManager dbApi;

    private FaqApi configApi;

    private MainApiService orderApi;
    private VideoApi pushApi;

    private ApiManager() {
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                AppLogger.info(this, message);
            }
        };
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Debug builds a standalone client with a one-minute read timeout and full body logging.
        // Release uses the client from HttpClientHolder.
        if (isDebug) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(1, TimeUnit.MINUTES);
            builder.addInterceptor(interceptor);
            OkHttpClient client = builder.build();
            // Receives the token string current at this moment. Reassigning the static token later
            // does not change the argument already passed.
            apiClient = new HttpApiClient(client, token);
        } else {
            OkHttpClient client = HttpClientHolder.getClient();
            client.newBuilder().addInterceptor(interceptor);
            apiClient = new HttpApiClient(client, token);
        }
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    /**
     * Double-checked creation. The first call runs the constructor, which fixes the debug mode and
     * token for apiClient.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public IServerApi getServerApi() {
        if (serverApi == null) {
            // appChannel and appVersion are read only on this first call, so initialize must come
            // earlier or null values are passed in. The same holds for every wrapper getter below.
            serverApi = new ServerApiOkClientImpl(apiClient, appChannel, appVersion);
        }
        return serverApi;
    }

    public MessageApi getMsgCenterApi() {
        if (msgCenterApi == null) {
            msgCenterApi = new MessageApiImpl(apiClient, appChannel, appVersion);
        }
        return msgCenterApi;
    }

    public LiveService getCommentApi() {
        if (commentApi == null) {
            commentApi = new LiveApi(apiClient, appChannel, appVersion);
        }
        return commentApi;
    }

    public QuestionBankService getAccountApi() {
        if (accountApi == null) {
            accountApi = new QuestionBankApi(apiClient, appChannel, appVersion);
        }
        return accountApi;
    }

    public IntegrationApi getBookApi() {
        if (bookApi == null) {
            bookApi = new IntegrationApiImpl(apiClient, appChannel, appVersion);
        }
        return bookApi;
    }

    /**
     * Returns null until initDbApi has been called; there is no lazy creation here.
     */
    public LearningDataManager getDbApi() {
        return dbApi;
    }

    public BuyServiceApi getCourseApi() {
        if (courseApi == null) {
            courseApi = new UserBuyServiceInfoApi(apiClient, appChannel, appVersion);
        }
        return courseApi;
    }

    public DiscoverService getCartApi() {
        if (cartApi == null) {
            cartApi = new DiscoverServer(apiClient, appChannel, appVersion);
        }
        return cartApi;
    }

    public StoreApi getUserApi() {
        if (userApi == null) {
            // Needs ApiConfigHolder to hold a config, or this throws NullPointerException. The
            // base URL is read only once, so a later setHttps does not affect a service already
            // created.
            userApi = createService(ApiConfigHolder.getConfig().getBaseUrl(), StoreApi.class);
        }
        return userApi;
    }

    public RefundApi getRefundApi() {
        if (refundApi == null) {
            refundApi = new RefundApiImpl(apiClient, appChannel, appVersion);
        }
        return refundApi;
    }

    public StudyApi getAddressApi() {
        if (addressApi == null) {
            addressApi = createService(ApiConfigHolder.getConfig().getBaseUrl(), StudyApi.class);
        }
        return addressApi;
    }

    public MainApiService getOrderApi() {
        if (orderApi == null) {
            orderApi = createService(ApiConfigHolder.getConfig().getBaseUrl(), MainApiService.class);
        }
        return orderApi;
    }

    public UpgradeApi getExamApi() {
        if (examApi == null) {
            examApi = createService(ApiConfigHolder.getConfig().getBaseUrl(), UpgradeApi.class);
        }
        return examApi;
    }

    public FaqApi getConfigApi() {
        if (configApi == null) {
            // Uses the fixed base URL declared on FaqApi instead of the one from ApiConfigHolder.
            configApi = createService(FaqApi.baseUrl, FaqApi.class);
        }
        return configApi;
    }

    public VideoApi getPushApi() {
        if (pushApi == null) {
            pushApi = createService(ApiConfigHolder.getConfig().getBaseUrl(), VideoApi.class);
        }
        return pushApi;
    }

    /**
     * The study (cloud private school) API; the same service as getAddressApi().
     */
    public StudyApi getStudyApi() {
        return getAddressApi();
    }

    /**
     * The CS Pro course API; the same service as getAddressApi().
     */
    public StudyApi getCSProApi() {
        return getAddressApi();
    }

    /**
     * The service that also reports credit tasks; the same as getUserApi().
     */
    public StoreApi getCreditApi() {
        return getUserApi();
    }

    /**
     * The local learning data; the same as getDbApi().
     */
    public LearningDataManager getDbStorage() {
        return getDbApi();
    }

    /**
     * Only updates the static fields; it does not rebuild the instance or services that already
     * exist. The new token still reaches createService clients, because their interceptor reads it
     * on each request.
     */
    public static void initialize(String token, String appVersion, String appChannel) {
        ApiManager.token = token;
        ApiManager.appChannel = appChannel;
        ApiManager.appVersion = appVersion;
    }

    public void initDbApi(Context context) {
        // Replaces any earlier instance, so repeated calls hand out a new object each time.
        dbApi = new DBApiImpl(context);
    }

    private <T> T createService(String baseUrl, Class<T> tClass) {
        OkHttpClient.Builder builder;
        if (isDebug) {
            // Debug starts from a default client. Release derives from the shared HttpClientHolder
            // client, so it keeps that client's settings and interceptors, and the two timeouts
            // below then override its connect and read timeouts.
            builder = new OkHttpClient().newBuilder();
        } else {
            builder = HttpClientHolder.getClient().newBuilder();
        }
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        HttpLoggingInterceptor.Logger logger = new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                AppLogger.info(this, message);
            }
        };
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        // Release builds log nothing; debug builds log headers and bodies.
        interceptor.setLevel(isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);

        // Appends the common query parameters and the token header to every request
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request oldRequest = chain.request();
                HttpUrl.Builder httpUrlBuilder = oldRequest.url().newBuilder();
                // The given code left these names blank; they are the names the admin API's
                // interceptor (AdminApiFactory) sends with the same values.
                httpUrlBuilder.addQueryParameter("_os", "1");
                // appChannel, the platform id and the version code are read on every request
                // rather than captured, so initialize or setConfig changes apply at once. For
                // example, with platformId 7 and versionCode 3 a request gains org_id=7, pschId=3
                // and schId=7. addQueryParameter appends, so a name already present in the URL
                // appears twice.
                httpUrlBuilder.addQueryParameter("_appid", appChannel);
                httpUrlBuilder.addQueryParameter("org_id", String.valueOf(ApiConfigHolder.getConfig().getPlatformId()));
                httpUrlBuilder.addQueryParameter("pschId", String.valueOf(ApiConfigHolder.getConfig().getVersionCode()));
                httpUrlBuilder.addQueryParameter("schId", String.valueOf(ApiConfigHolder.getConfig().getPlatformId()));
                HttpUrl httpUrl = httpUrlBuilder.build();

                Request.Builder requestBuilder = oldRequest.newBuilder();
                // TextUtils.isEmpty covers both null and "", so with no token the request goes out
                // without the header.
                if (!TextUtils.isEmpty(token)) {
                    // An empty header name would make OkHttp throw; the admin API sends the token as
                    // "zaltenex-token".
                    requestBuilder.addHeader("zaltenex-token", token);
                }
                // Swaps in the URL that carries the added parameters; the method, headers and body
                // stay from the original request.
                requestBuilder.url(httpUrl);
                return chain.proceed(requestBuilder.build());
            }
        });


        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        // Retrofit rejects a null base URL, and also one whose path does not end in "/". It throws
        // on either, so the config value must meet both rules.
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // The RxJava 1 adapter lets service methods return rx Observables, as ImageUploader uses.
        retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        // Each call builds its own OkHttpClient and Retrofit, so every service created here has a
        // separate client.
        return retrofit.create(tClass);
    }
}
