/*
 * Declares the rx Observables behind the public live lessons: the category list and live list for
 * an intent, banners and paged lives for a second category, and subscribing to a live or reading
 * its detail by goods id. Results arrive through subscription to the returned Observable.
 */
package com.umeng.pro;

import com.velrono.data.server.liveinfo.response.AllLiveListItemRes;
import com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveDetailRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveSubscribeRes;
import com.velrono.data.server.liveinfo.response.LiveCategoryListRes;
import com.velrono.data.server.response.NewBannerRes;
import rx.Observable;

/**
 * The public live lessons service; LiveApi implements it.
 */
public interface LiveService {

    Observable<LiveCategoryListRes> getLiveCategories(String intentId);

    Observable<AllLiveListItemRes> getLiveList(String intentId, int from, int rows, int pageSize, String token);

    Observable<NewBannerRes> getBanners(int secondCategoryId, int pageSize);

    Observable<CategoryLiveListItemRes> getCategoryLiveList(int secondCategoryId, int from, int rows, String token);

    Observable<GoodsLiveSubscribeRes> subscribeLive(int goodsId, String token);

    Observable<GoodsLiveDetailRes> getGoodsLiveDetail(int goodsId, String token);
}
