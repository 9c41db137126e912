/*
 * Defines the two sides of the coupon popup: a view that loads coupon pages for a list of activity
 * ids and shows or dismisses itself, and a presenter told when coupons are received.
 */
package com.zaltenex.liveclass.view.other.coupon;

import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;

import java.util.List;

public class CouponContract {
    interface CouponView extends Destroyable<CouponPresenter> {
        void loadCoupons(List<Integer> activityIds, String appId, String appVer, String token);
        void show();
        void dismiss();
    }

    public interface CouponPresenter extends LoadCallback<CouponView> {
        void onCouponReceived(List<Integer> activityIds);
    }
}
