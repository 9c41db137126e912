/*
 * Callbacks the presenter drives on the main thread: one display method and one error method for
 * each screen section, namely order count, coupons, credit and gift coupon.
 */
package com.zaltenex.newclass.ui.home.person;

import com.velrono.data.server.entity.GiftCouponBean;
import com.velrono.data.server.entity.TypeUserCouponBeanList;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.lorlanex.android.platform.MvpView;

public interface PersonView extends MvpView<PersonPresenter> {
    void showOrderCount(int count);
    void showCoupons(TypeUserCouponBeanList data);
    void showIntegration(UserIntegration data);
    void showGiftCoupon(GiftCouponBean data);


    void onOrderError(Throwable e);
    void onCouponError(Throwable e);
    void onIntegrationError(Throwable e);
    void onGiftCouponError(Throwable e);
}
