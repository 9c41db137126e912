/*
 * Callbacks a home live screen accepts: first-page and appended live lists, banners, an empty
 * state, loading show and hide, and toggles for refresh and load-more.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.TotalAuditoriumTypeLiveList;

import java.util.List;

public interface HomeLiveView {
    void showLiveList(List<TotalAuditoriumTypeLiveList> data);

    void showBanners(List<NewBanner> bannerList);

    void onNoData();

    void hideLoadingView2();

    void showLoadingView();

    void setRefreshEnabled(boolean refreshEnabled);

    void setLoadMoreEnabled(boolean loadMoreEnabled);

    void showLiveListMore(List<TotalAuditoriumTypeLiveList> liveLists);
}
