/*
 * Fetches a user's purchased-service info for an order as an RxJava 1 Observable. Nothing runs
 * until subscription. Each subscription builds the URL, adds the token, order id and order type to
 * the common parameters, and calls getJson synchronously on the subscribing thread. It then emits
 * the one response followed by completion, or sends any exception to onError.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.BaseServerApi;
import com.velrono.data.server.study.response.UserBuyServiceInfoRes;
import com.zaltenex.android.hqdns.HttpService;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class UserBuyServiceInfoApi extends BaseServerApi implements BuyServiceApi {

    public UserBuyServiceInfoApi(HttpService httpService, String appId, String appSecret) {
        super(httpService, appId, appSecret);
    }

    public String buildUrl(@NonNull String urlPart) {
        // Plain concatenation with no separator added, so the leading slash of urlPart is what
        // joins it to the configured base URL.
        return ApiConfigHolder.getConfig().getBaseUrl() + urlPart;
    }

    @Override
    public Observable<UserBuyServiceInfoRes> getBuyServiceInfo(final String token, final long orderId, final int buyOrderType) {
        return Observable.create(new Observable.OnSubscribe<UserBuyServiceInfoRes>() {
            @Override
            public void call(Subscriber<? super UserBuyServiceInfoRes> subscriber) {
                try {
                    String urlPath = "/mobile/v2/user/user_buy_service_info";
                    String url = buildUrl(urlPath);
                    Hashtable params = commonParams();
                    params.put("zaltenex_token", token);
                    params.put("orderId", String.valueOf(orderId));
                    params.put("buyOrderType", String.valueOf(buyOrderType));
                    UserBuyServiceInfoRes response = (UserBuyServiceInfoRes) dnsClient.getJson(url, params, UserBuyServiceInfoRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
