/*
 * Declares the screen side of banner loading: a view that shows a banner list, or the failure in
 * its place, and is bound to a GoodsListPresenterContract.
 */
package com.zaltenex.newclass.mall.goodslist;

import com.velrono.data.server.entity.NewBanner;
import com.lorlanex.android.platform.MvpView;

import java.util.List;

public interface GoodsListBannerView extends MvpView<GoodsListPresenterContract> {
    /**
     * 显示banner轮播图
     *
     * @param banners Banner集合
     */
    void showBanners(List<NewBanner> banners);

    /**
     * 加载banner数据失败
     *
     * @param throwable Throwable
     */
    void showBannerError(Throwable throwable);
}
