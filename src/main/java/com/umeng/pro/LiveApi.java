/*
 * Implements the live-listing calls as cold RxJava Observables. Each one does nothing until
 * subscribed; then, on the subscribing thread, it builds the endpoint URL, adds its own values to
 * the table from commonParams(), and makes a blocking getJson call that maps the reply onto the
 * response class. Success emits one item followed by onCompleted. Any exception, from the HTTP
 * client or from a null value put into the Hashtable, goes to onError instead. Every subscription
 * repeats the request.
 */
package com.umeng.pro;

import com.velrono.data.ApiConfigHolder;
import androidx.annotation.NonNull;

import com.velrono.data.server.BaseServerApi;
import com.velrono.data.server.liveinfo.response.AllLiveListItemRes;
import com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveDetailRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveSubscribeRes;
import com.velrono.data.server.liveinfo.response.LiveCategoryListRes;
import com.velrono.data.server.response.NewBannerRes;
import com.zaltenex.android.hqdns.HttpService;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class LiveApi extends BaseServerApi implements LiveService {
    public LiveApi(HttpService dnsClient, String appId, String accessKey) {
        // dnsClient, appId and accessKey go to BaseServerApi; the calls below use its dnsClient
        // field and commonParams().
        super(dnsClient, appId, accessKey);
    }

    @Override // com.umeng.pro.LiveService
    public Observable<LiveCategoryListRes> getLiveCategories(final String intentId) {
        return Observable.create(new Observable.OnSubscribe<LiveCategoryListRes>() {

            @Override // rx.functions.Action1
            public void call(Subscriber<? super LiveCategoryListRes> subscriber) {
                try {
                    String testUrl = LiveApi.this.buildUrl("/live/getLiveCategoryList");
                    Hashtable<String, String> commonParams = LiveApi.this.commonParams();
                    // Hashtable rejects null values, so a null intentId throws here and reaches
                    // the subscriber through onError rather than the server.
                    commonParams.put("intentId", intentId);
                    subscriber.onNext((LiveCategoryListRes) LiveApi.this.dnsClient.getJson(testUrl, commonParams, LiveCategoryListRes.class));
                    subscriber.onCompleted();
                } catch (Exception e2) {
                    // This catch also covers an exception thrown by the subscriber's own onNext,
                    // in which case onError follows the failed delivery.
                    subscriber.onError(e2);
                }
            }
        });
    }

    /**
     * from, rows and pageSize are sent as decimal strings without range checks. The token goes
     * under the zaltenex_token key, so a null token fails the call.
     */
    @Override // com.umeng.pro.LiveService
    public Observable<AllLiveListItemRes> getLiveList(final String intentId, final int from, final int rows, final int pageSize, final String token) {
        return Observable.create(new Observable.OnSubscribe<AllLiveListItemRes>() {

            @Override // rx.functions.Action1
            public void call(Subscriber<? super AllLiveListItemRes> subscriber) {
                try {
                    String testUrl = LiveApi.this.buildUrl("/live/getAll");
                    Hashtable<String, String> commonParams = LiveApi.this.commonParams();
                    commonParams.put("intentId", intentId);
                    commonParams.put("from", String.valueOf(from));
                    commonParams.put("rows", String.valueOf(rows));
                    commonParams.put("pageSize", String.valueOf(pageSize));
                    commonParams.put("zaltenex_token", token);
                    subscriber.onNext((AllLiveListItemRes) LiveApi.this.dnsClient.getJson(testUrl, commonParams, AllLiveListItemRes.class));
                    subscriber.onCompleted();
                } catch (Exception e2) {
                    subscriber.onError(e2);
                }
            }
        });
    }

    @Override // com.umeng.pro.LiveService
    public Observable<NewBannerRes> getBanners(final int secondCategoryId, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<NewBannerRes>() {

            @Override // rx.functions.Action1
            public void call(Subscriber<? super NewBannerRes> subscriber) {
                try {
                    String testUrl = LiveApi.this.buildUrl("/live/getBannerList");
                    Hashtable<String, String> commonParams = LiveApi.this.commonParams();
                    commonParams.put("secondCategoryId", String.valueOf(secondCategoryId));
                    // A pageSize of zero or less is left out of the query entirely.
                    if (pageSize > 0) {
                        commonParams.put("pageSize", String.valueOf(pageSize));
                    }
                    subscriber.onNext((NewBannerRes) LiveApi.this.dnsClient.getJson(testUrl, commonParams, NewBannerRes.class));
                    subscriber.onCompleted();
                } catch (Exception e2) {
                    subscriber.onError(e2);
                }
            }
        });
    }

    @Override // com.umeng.pro.LiveService
    public Observable<CategoryLiveListItemRes> getCategoryLiveList(final int secondCategoryId, final int from, final int rows, final String token) {
        return Observable.create(new Observable.OnSubscribe<CategoryLiveListItemRes>() {

            @Override // rx.functions.Action1
            public void call(Subscriber<? super CategoryLiveListItemRes> subscriber) {
                try {
                    String testUrl = LiveApi.this.buildUrl("/live/getLive");
                    Hashtable<String, String> commonParams = LiveApi.this.commonParams();
                    commonParams.put("from", String.valueOf(from));
                    commonParams.put("rows", String.valueOf(rows));
                    // The key is sent exactly as spelled, with a capital S; changing its case
                    // changes the parameter the server receives.
                    commonParams.put("SecondCategoryId", String.valueOf(secondCategoryId));
                    commonParams.put("zaltenex_token", token);
                    subscriber.onNext((CategoryLiveListItemRes) LiveApi.this.dnsClient.getJson(testUrl, commonParams, CategoryLiveListItemRes.class));
                    subscriber.onCompleted();
                } catch (Exception e2) {
                    subscriber.onError(e2);
                }
            }
        });
    }

    /**
     * goodsId is sent under the plain id key. getGoodsLiveDetail uses the same keys and token
     * handling, and differs only in path and response type.
     */
    @Override // com.umeng.pro.LiveService
    public Observable<GoodsLiveSubscribeRes> subscribeLive(final int goodsId, final String token) {
        return Observable.create(new Observable.OnSubscribe<GoodsLiveSubscribeRes>() {

            @Override // rx.functions.Action1
            public void call(Subscriber<? super GoodsLiveSubscribeRes> subscriber) {
                try {
                    String testUrl = LiveApi.this.buildUrl("/live/subscribe");
                    Hashtable<String, String> commonParams = LiveApi.this.commonParams();
                    commonParams.put("id", String.valueOf(goodsId));
                    commonParams.put("zaltenex_token", token);
                    subscriber.onNext((GoodsLiveSubscribeRes) LiveApi.this.dnsClient.getJson(testUrl, commonParams, GoodsLiveSubscribeRes.class));
                    subscriber.onCompleted();
                } catch (Exception e2) {
                    subscriber.onError(e2);
                }
            }
        });
    }

    @Override // com.umeng.pro.LiveService
    public Observable<GoodsLiveDetailRes> getGoodsLiveDetail(final int goodsId, final String token) {
        return Observable.create(new Observable.OnSubscribe<GoodsLiveDetailRes>() {

            @Override // rx.functions.Action1
            public void call(Subscriber<? super GoodsLiveDetailRes> subscriber) {
                try {
                    String testUrl = LiveApi.this.buildUrl("/live/getLiveDetail");
                    Hashtable<String, String> commonParams = LiveApi.this.commonParams();
                    commonParams.put("id", String.valueOf(goodsId));
                    commonParams.put("zaltenex_token", token);
                    subscriber.onNext((GoodsLiveDetailRes) LiveApi.this.dnsClient.getJson(testUrl, commonParams, GoodsLiveDetailRes.class));
                    subscriber.onCompleted();
                } catch (Exception e2) {
                    subscriber.onError(e2);
                }
            }
        });
    }

    /**
     * Reads the base URL from ApiConfigHolder on every call, and because the calls build their URL
     * inside call(), a config change applies to the next subscription.
     */
    public String buildUrl(@NonNull String api) {
        return ApiConfigHolder.getConfig().getBaseUrl() + "/live" + api;
    }

}
