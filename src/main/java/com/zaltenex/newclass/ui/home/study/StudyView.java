/*
 * Callbacks that StudyPresenter drives: the goods list, the empty and no-goods states, the
 * last-watched video, the banner, the FAQ red dot, live status and the loading dialog. It also
 * supplies the CompositeSubscription to which every presenter request is added.
 */
package com.zaltenex.newclass.ui.home.study;

import com.velrono.data.models.UserGoodsBuyers;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.velrono.data.server.study.entity.NewBannerBean;

import rx.subscriptions.CompositeSubscription;

public interface StudyView {
    public void showEmptyState();

    public void showNoUserGoods();

    public void showGoodsList(UserGoodsBuyers userGoodsBuyers);

    void showLastVideoLog(ShowLastUserGoodsVideoLogBean bean);

    void showBanner(NewBannerBean bannerBean);

    void setFaqRedDot(boolean isShow);

    void setLiveStatus(boolean isLive);

    CompositeSubscription getCompositeSubscription();

    void hideLoadingDialog();

    void showLoadingDialog();
}
