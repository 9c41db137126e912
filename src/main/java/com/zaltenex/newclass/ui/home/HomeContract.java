/*
 * Contract for the home screen: four calls load sign status, gift status, gift info and the
 * banner, and the nested View receives their results. The banner arrives paired with its decoded
 * bitmap and has its own error callback. Both gift calls hand GiftEntranceInfo to the view.
 * Presenters add their subscriptions to the view's CompositeSubscription.
 */
package com.zaltenex.newclass.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.velrono.data.server.entity.NewBanner;
import com.umeng.pro.GiftEntranceInfo;

import rx.subscriptions.CompositeSubscription;

public interface HomeContract {

    /**
     * 加载签到状态
     */
    void loadSignStatus(String ticket);

    /**
     * 查询新人礼的状态
     */
    void checkXinRenGift(String token);

    /**
     * 加载新人礼信息
     */
    void loadXinRenGift();

    void loadHomeBanner(Context context, int productId);

    interface View {
        void showHomeBanner(Pair<NewBanner , Bitmap> bannerBitmapPair);

        /**
         * 请求新人礼信息成功
         */
        void showXinRenGift(GiftEntranceInfo giftInfo);

        void showError(Throwable e);

        CompositeSubscription getSubscriptions();

        void showBannerError(Throwable throwable);

        /**
         * 检查到新人礼状态
         */
        void showXinRenGiftStatus(GiftEntranceInfo giftInfo);
    }
}
