package com.umeng.pro;

import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The lives of one second category, page by page, with the category's banners above them.
 */
public interface CategoryLiveView {

    /**
     * Where the presenter's requests are kept, so they end with the view.
     */
    CompositeSubscription getLiveSubscriptions();

    void showLoading();

    void onLoadFinished();

    /**
     * The first page; it replaces the lives shown.
     */
    void onLivesLoaded(List<GoodsLiveDetailBean> lives);

    /**
     * A later page; it is appended.
     */
    void onMoreLivesLoaded(List<GoodsLiveDetailBean> lives);

    void onNoData();

    /**
     * A page failed; hasMore tells whether paging may go on.
     */
    void onLoadFailed(boolean hasMore);

    /**
     * A later page arrived; hasMore is false after the last one.
     */
    void onLoadMoreFinished(boolean hasMore);

    void onBannersLoaded(List<NewBanner> banners);

    /**
     * The category has no banners; the list starts right under the top.
     */
    void onNoBanner();
}
