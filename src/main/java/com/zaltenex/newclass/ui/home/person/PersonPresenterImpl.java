/*
 * Loads the person screen's data: order count, coupons, user credit and gift coupons. Each comes
 * from an independent RxJava request that runs on the io scheduler and delivers its result on the
 * Android main thread. Every callback first asks the view whether it is still active and silently
 * drops the result otherwise, so late responses never touch an inactive view. A failed request and
 * an unsuccessful response both end in the same per-section error callback; an unsuccessful
 * response is wrapped in an Exception carrying the server's message.
 */
package com.zaltenex.newclass.ui.home.person;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.integration.response.IntegrationUserCreditRes;
import com.velrono.data.server.response.GiftCouponBeanRes;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.velrono.data.server.response.UserOrderBeanListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.IntegrationApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonPresenterImpl implements PersonPresenter {

    private IServerApi serverApi;
    private IntegrationApi integrationApi;
    private PersonView view;

    /**
     * Registers itself with the view during construction, so the caller needs no separate
     * setPresenter step.
     */
    public PersonPresenterImpl(PersonView view, IServerApi serverApi, IntegrationApi integrationApi) {
        this.view = view;
        this.serverApi = serverApi;
        this.integrationApi = integrationApi;
        view.setPresenter(this);
    }

    /**
     * Uses the size of the returned order list as the count, so a successful response with three
     * orders shows 3. Success with null data is reported as an order error rather than as zero.
     */
    public void loadOrderCount() {
        serverApi.getUserOrders(1, 0, 99, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserOrderBeanListRes>() {
            // Completion needs no action; all handling happens in onNext and onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // isActive is checked on the main thread, where observeOn has moved the result, so
                // the check and the view update happen together.
                if (view.isActive()) {
                    view.onOrderError(e);
                }
            }

            @Override
            public void onNext(UserOrderBeanListRes res) {
                if (view.isActive()) {
                    if (res.isSuccessful() && res.data != null) {
                        view.showOrderCount(res.data.size());
                    } else {
                        view.onOrderError(new Exception(res.mStatus.msg));
                    }
                }
            }
        });
    }

    /**
     * Unlike the order count, success alone is enough here: the coupon list is forwarded as it
     * arrives, so showCoupons must cope with null data.
     */
    public void loadCoupons() {
        serverApi.getUserCoupons(1, 0, 99, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserCouponBeanListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onCouponError(e);
                        }
                    }

                    @Override
                    public void onNext(UserCouponBeanListRes res) {
                        if (view.isActive()) {
                            if (res.isSuccessful()) {
                                view.showCoupons(res.data);
                            } else {
                                view.onCouponError(new Exception(res.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /* 获取用户积分信息 */
    public void loadUserIntegration(String token) {
        // The token comes from the caller rather than from AccountUtils, and the error text is
        // taken from getMessage instead of a status field.
        integrationApi.getUserCredit(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationUserCreditRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onIntegrationError(e);
                        }
                    }

                    @Override
                    public void onNext(IntegrationUserCreditRes userCreditRes) {
                        if (view.isActive()) {
                            if (userCreditRes.isSuccessful() && userCreditRes.data != null) {
                                view.showIntegration(userCreditRes.data);
                            } else {
                                view.onIntegrationError(new Exception(userCreditRes.getMessage()));
                            }
                        }
                    }
                });
    }

    /* 获取礼品券信息 */
    public void loadGiftCoupon() {
        // Sends no token, only the fixed argument 2, and like loadCoupons forwards the data on
        // success without a null check.
        serverApi.getGiftCoupons(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GiftCouponBeanRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onGiftCouponError(e);
                        }
                    }

                    @Override
                    public void onNext(GiftCouponBeanRes giftCouponBeanRes) {
                        if (view.isActive()) {
                            if (giftCouponBeanRes.isSuccessful()) {
                                view.showGiftCoupon(giftCouponBeanRes.data);
                            } else {
                                view.onGiftCouponError(new Exception(giftCouponBeanRes.getMessage()));
                            }
                        }
                    }
                });
    }
}
