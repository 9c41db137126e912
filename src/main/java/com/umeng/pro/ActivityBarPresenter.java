/*
 * Drives the activity bar view. It listens to the class suite for coupon pushes, reads unread
 * notices and the goods count, and applies unread and orientation events. The coupon flag is
 * cached, so a view attached later through accept still gets the current state. Every update
 * checks view for null, so nothing reaches a view after onEnd.
 */
package com.umeng.pro;

import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;

import java.util.List;

/**
 * 活动栏的 presenter：未读公告来自 NoticeModule，优惠券按钮跟随课堂的优惠券推送，商品数来自商品组件，
 * 方向跟随屏幕方向变化（OrientationChangedEvent）。
 */
public class ActivityBarPresenter extends BaseView implements DiscussPresenter {
    private SuiteService suiteService;
    private NoticeModule notice;
    private GoodsModule goods;
    private SuiteListener suiteListener;
    private DiscussView2 view;
    /**
     * Last coupon state from the suite, kept while no view is attached.
     */
    private boolean couponVisible;

    public ActivityBarPresenter(SuiteService suiteService, NoticeModule notice, GoodsModule goods) {
        this.suiteService = suiteService;
        this.notice = notice;
        this.goods = goods;
        this.suiteListener = new LiveClassCallbackAdapter() {
            @Override
            public void onCouponPush(boolean enable, List<Integer> list) {
                // The button shows only when coupons are enabled and the pushed list has at least
                // one entry; enable true with a null or empty list hides it.
                setCouponVisible(enable && list != null && !list.isEmpty());
            }

            @Override
            public void onNoMoreCouponBroadcast() {
                setCouponVisible(false);
            }
        };
        this.suiteService.addListener(suiteListener);
    }

    private void setCouponVisible(boolean visible) {
        couponVisible = visible;
        if (view != null) {
            view.setCouponVisible(visible);
        }
    }

    @Override
    public void accept(DiscussView2 view) {
        this.view = view;
        // Replays the cached coupon state and the goods count before the unread refresh, so a
        // newly attached view starts in step.
        view.setCouponVisible(couponVisible);
        view.setCount(goods.isPushed(), goods.getCount());
        refresh();
    }

    @Override
    public void refresh() {
        if (view != null) {
            view.onLessonsChanged(notice.getUnreadNotices());
        }
    }

    public void onEventMainThread(UnreadChangedEvent event) {
        if (view != null) {
            view.onLessonsChanged(event.getNotices());
        }
    }

    public void onEventMainThread(OrientationChangedEvent event) {
        if (view != null) {
            view.setOrientation(event.getOrientation());
        }
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }
}
