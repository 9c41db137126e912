/*
 * Loads the user's coupons from the server API one page at a time through RxJava and passes each
 * result to the CouponView on the main thread. offset and pageIndex are shared paging state.
 * reset() sets both to zero before a first-page load, and loadNextPage() advances them before it
 * asks for the next page. loadPage uses its refresh flag to decide whether a result replaces the
 * list or is appended to it. Every request is added to the caller's CompositeSubscription, so the
 * caller can cancel it together with its other subscriptions.
 */
package com.zaltenex.newclass.coupon;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CouponPresenterImpl implements CouponPresenter {

    private CompositeSubscription subscriptions;

    private int couponType;
    private CouponView view;
    private static final int PAGE_SIZE = 20;

    private int offset = 0;
    private int pageIndex = 0;

    public CouponPresenterImpl(CompositeSubscription subscriptions, CouponView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    @Override
    public void reset() {
        offset = 0;
        pageIndex = 0;
    }

    @Override
    public void loadPage(int couponType, final boolean refresh) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        Subscription subscription = serverApi.getUserCoupons(couponType, offset, PAGE_SIZE, ServiceLocator.getAccountService().getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (refresh) {
                            view.showLoading2();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserCouponBeanListRes>() {
                    @Override
                    public void onCompleted() {
                        if (refresh) {
                            view.hideLoading3();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (refresh) {
                            view.hideLoading3();
                            view.showError("网络加载数据异常！");
                        } else {
                            // A failed load-more rolls pageIndex back, so the next loadNextPage
                            // asks for the same page again. For example, pageIndex 2 (offset 40)
                            // fails, pageIndex drops to 1, and the retry sets it back to 2 with
                            // offset 40.
                            pageIndex--;
                            view.showLoadMoreError();
                            view.showError("加载更多数据异常！");
                        }
                    }

                    @Override
                    public void onNext(UserCouponBeanListRes response) {
                        // A response without data means empty on a refresh and no more pages on a
                        // load-more.
                        if (response.data != null) {
                            boolean hasToast = false;
                            if (refresh) {
                                view.showFirstPage(response.data);
                                hasToast = false;
                                // A page shorter than PAGE_SIZE marks the end: 7 items is fewer
                                // than 20, so load-more is switched off. A full page of exactly 20
                                // does not, and the following request decides.
                                if (response.data.couponInsts != null && response.data.couponInsts.size() < PAGE_SIZE) {
                                    view.showLoadFinished(hasToast);
                                }
                            } else {
                                view.appendPage(response.data);
                                // Only the end of a load-more is announced with a toast; reaching
                                // the end on the first page stays silent.
                                hasToast = true;
                                if (response.data.couponInsts != null && response.data.couponInsts.size() < PAGE_SIZE) {
                                    view.showLoadFinished(hasToast);
                                }
                            }

                        } else {
                            if (refresh) {
                                view.showEmptyState();
                            } else {
                                view.showNoMoreData();
                            }
                        }

                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadNextPage() {
        pageIndex++;
        // pageIndex is 0 here only when it was -1 before the increment, and both branches then
        // give 0. Otherwise offset is pageIndex times 20, for example pageIndex 1 gives 20.
        if (pageIndex == 0) {
            offset = 0;
        } else {
            offset = pageIndex * PAGE_SIZE;
        }
        loadPage(couponType, false);
    }

    @Override
    public void setCouponType(int type) {
        couponType = type;
    }

}
