/*
 * Client for the credit and exchange HTTP endpoints. Each method returns a cold RxJava Observable:
 * on every subscription it builds the URL from the configured base, fills the common parameters
 * plus its own arguments, and runs a JSON GET through the inherited dnsClient. It then emits the
 * one parsed response and completes. Every subscription sends a fresh request, on whatever thread
 * the subscription runs on. Exceptions never escape to the caller and arrive through onError.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.BaseServerApi;
import com.velrono.data.server.integration.response.CreditRatioRes;
import com.velrono.data.server.integration.response.IntegrationCategoryListRes;
import com.velrono.data.server.integration.response.IntegrationCoastListRes;
import com.velrono.data.server.integration.response.IntegrationCourseDetailBeanRes;
import com.velrono.data.server.integration.response.IntegrationGoodsDetailRes;
import com.velrono.data.server.integration.response.IntegrationGoodsListRes;
import com.velrono.data.server.integration.response.IntegrationGoodsMultiSpecRes;
import com.velrono.data.server.integration.response.IntegrationTaskListRes;
import com.velrono.data.server.integration.response.IntegrationUserCreditRes;
import com.zaltenex.android.hqdns.HttpService;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class IntegrationApiImpl extends BaseServerApi implements IntegrationApi {
    public IntegrationApiImpl(HttpService service, String appId, String dnsId) {
        super(service, appId, dnsId);
    }

    @Override
    public Observable<BaseRes> getBaseResByLong(final String token, final long id) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/exchange");
                    Hashtable<String, String> params = commonParams();
                    putParam(params, "id", id);
                    putParam(params, "zaltenex_token", token);
                    BaseRes baseRes = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(baseRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // The try also covers subscriber.onNext, so an exception thrown by the
                    // subscriber's own onNext is delivered here as onError too.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CreditRatioRes> getCreditRatio() {
        return Observable.create(new Observable.OnSubscribe<CreditRatioRes>() {
            @Override
            public void call(Subscriber<? super CreditRatioRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/getCreditRatio");
                    CreditRatioRes baseRes = dnsClient.getJson(url, null, CreditRatioRes.class);
                    subscriber.onNext(baseRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<IntegrationUserCreditRes> getUserCredit(final String token) {
        return Observable.create(new Observable.OnSubscribe<IntegrationUserCreditRes>() {
            @Override
            public void call(Subscriber<? super IntegrationUserCreditRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/userCredit");
                    Hashtable<String, String> params = commonParams();
                    putParam(params, "zaltenex_token", token);
                    IntegrationUserCreditRes creditRes = dnsClient.getJson(url, params, IntegrationUserCreditRes.class);
                    subscriber.onNext(creditRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<IntegrationTaskListRes> getTaskList(final String token, final int type) {
        return Observable.create(new Observable.OnSubscribe<IntegrationTaskListRes>() {
            @Override
            public void call(Subscriber<? super IntegrationTaskListRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/getCreditTask");
                    Hashtable<String, String> params = commonParams();
                    putParam(params, "type", type);
                    putParam(params, "zaltenex_token", token);
                    IntegrationTaskListRes taskListRes = dnsClient.getJson(url, params, IntegrationTaskListRes.class);
                    subscriber.onNext(taskListRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    @Override
    public Observable<IntegrationCategoryListRes> getIntegrationCategoryList() {
        return Observable.create(new Observable.OnSubscribe<IntegrationCategoryListRes>() {
            @Override
            public void call(Subscriber<? super IntegrationCategoryListRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/getExchangeGoodsCategoryList");
                    IntegrationCategoryListRes res = dnsClient.getJson(url, null, IntegrationCategoryListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<IntegrationCoastListRes> getCoastList(final String token, final int from, final int rows) {
        return Observable.create(new Observable.OnSubscribe<IntegrationCoastListRes>() {
            @Override
            public void call(Subscriber<? super IntegrationCoastListRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/getUserCreditList");
                    Hashtable<String, String> params = commonParams();
                    putParam(params, "from", from);
                    putParam(params, "rows", rows);
                    putParam(params, "zaltenex_token", token);
                    IntegrationCoastListRes coastListRes = dnsClient.getJson(url, params, IntegrationCoastListRes.class);
                    subscriber.onNext(coastListRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<IntegrationGoodsListRes> getIntegrationGoodsList(final String token, final int type, final int secondCategory) {
        return Observable.create(new Observable.OnSubscribe<IntegrationGoodsListRes>() {
            @Override
            public void call(Subscriber<? super IntegrationGoodsListRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/getExchangeList");
                    Hashtable<String, String> params = commonParams();
                    putParam(params, "type", type);
                    putParam(params, "zaltenex_token", token);
                    // secondCategory is optional: zero or negative values leave the parameter out,
                    // so 0 and -1 produce the same request.
                    if (secondCategory > 0) {
                        putParam(params, "secondCategory", secondCategory);
                    }
                    IntegrationGoodsListRes goodsListRes = dnsClient.getJson(url, params, IntegrationGoodsListRes.class);
                    subscriber.onNext(goodsListRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<IntegrationCourseDetailBeanRes> getCourseDetail(final String token, final long id) {
        return Observable.create(new Observable.OnSubscribe<IntegrationCourseDetailBeanRes>() {
            @Override
            public void call(Subscriber<? super IntegrationCourseDetailBeanRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/getExchangeDetail");
                    Hashtable<String, String> params = commonParams();
                    putParam(params, "zaltenex_token", token);
                    putParam(params, "id", id);
                    IntegrationCourseDetailBeanRes courseDetailBeanRes = dnsClient.getJson(url, params, IntegrationCourseDetailBeanRes.class);
                    subscriber.onNext(courseDetailBeanRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<IntegrationGoodsDetailRes> getGoodsDetail(final String token, final long id) {
        return Observable.create(new Observable.OnSubscribe<IntegrationGoodsDetailRes>() {
            @Override
            public void call(Subscriber<? super IntegrationGoodsDetailRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/getExchangeDetail");
                    Hashtable<String, String> params = commonParams();
                    putParam(params, "id", id);
                    putParam(params, "zaltenex_token", token);
                    IntegrationGoodsDetailRes res = dnsClient.getJson(url, params, IntegrationGoodsDetailRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<IntegrationGoodsMultiSpecRes> getGoodsMultiSpec(final long id) {
        return Observable.create(new Observable.OnSubscribe<IntegrationGoodsMultiSpecRes>() {
            @Override
            public void call(Subscriber<? super IntegrationGoodsMultiSpecRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/getGroupGoods");
                    Hashtable<String, String> params = commonParams();
                    putParam(params, "id", id);
                    IntegrationGoodsMultiSpecRes baseRes = dnsClient.getJson(url, params, IntegrationGoodsMultiSpecRes.class);
                    subscriber.onNext(baseRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> getBaseResByInt(final String token, final int id) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = buildUrl("/uc/credit/finishCreditTask");
                    Hashtable<String, String> params = commonParams();
                    putParam(params, "id", id);
                    putParam(params, "zaltenex_token", token);
                    BaseRes baseRes = dnsClient.getJson(url, params, BaseRes.class);
                    subscriber.onNext(baseRes);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * The base URL is read from the global config on every call, so a changed config applies to
     * the next subscription. Each path here starts with "/" because it is appended as is.
     */
    public String buildUrl(@NonNull String path) {
        return ApiConfigHolder.getConfig().getBaseUrl() + path;
    }

    /**
     * Hashtable throws NullPointerException on null values, so a null value such as a null token
     * is skipped and its key is left out. Boxed primitives are never null. Other values go through
     * String.valueOf, so 42L becomes "42".
     */
    private void putParam(Hashtable<String, String> params, String filed, Object value) {
        if (value == null) {
            return;
        }

        params.put(filed, String.valueOf(value));
    }
}
