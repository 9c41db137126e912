/*
 * Tracks two flags from suite service callbacks and posts each new value on the bus: goods
 * visibility as VisibleEvent and coupon visibility as ActiveEvent. Both start false, and the
 * getters return the last values set. destroy removes the listener from the suite service.
 */
package com.zaltenex.liveclass.component;

import com.zaltenex.edusdk.PlayerListener;
import com.zaltenex.edusdk.PlayerListenerAdapter;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.event.state.ActiveEvent;
import com.zaltenex.liveclass.event.state.VisibleEvent;

import java.util.List;

/**
 * Whether the goods cart and the coupon button show, as the suite service reports the teacher's
 * goods and coupon pushes; each change is posted (VisibleEvent, ActiveEvent).
 */
public class GoodsComponent implements LiveComponent {

    private final SuiteService suiteService;
    private final PlayerListener listener;
    private boolean goodsShown;
    private boolean couponShown;

    public GoodsComponent(SuiteService suiteService) {
        this.suiteService = suiteService;
        this.listener = new PlayerListenerAdapter() {
            @Override
            public void onVisibilityChanged(boolean enabled, int serial) {
                goodsShown = enabled;
                EventBus.getDefault().post(new VisibleEvent(goodsShown));
            }

            @Override
            public void onListUpdated(boolean broadcast, List<Integer> ids) {
                // The coupon shows only for a broadcast with at least one id, e.g. broadcast true
                // with an empty or null list gives false.
                couponShown = broadcast && ids != null && !ids.isEmpty();
                EventBus.getDefault().post(new ActiveEvent(couponShown));
            }

            @Override
            public void onFinish() {
                // The finish callback hides the coupon whatever earlier updates said.
                couponShown = false;
                EventBus.getDefault().post(new ActiveEvent(false));
            }
        };
        suiteService.addListener(listener);
    }

    public void destroy() {
        suiteService.removeListener(listener);
    }

    public boolean isGoodsShown() {
        return goodsShown;
    }

    public boolean isCouponShown() {
        return couponShown;
    }
}
