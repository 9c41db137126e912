package com.umeng.pro;

import com.velrono.data.server.study.response.UserBuyServiceInfoRes;
import rx.Observable;

/**
 * The service of the purchased goods (class groups, contacts); UserBuyServiceInfoApi implements it.
 */
public interface BuyServiceApi {

    Observable<UserBuyServiceInfoRes> getBuyServiceInfo(String token, long orderId, int buyOrderType);
}
