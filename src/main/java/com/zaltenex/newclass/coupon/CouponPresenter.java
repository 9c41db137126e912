/*
 * Contract between the coupon list presenter, which pages and loads coupons, and its screen, which
 * receives the first page, appended pages, end-of-data, empty, error and loading-indicator
 * callbacks.
 */
package com.zaltenex.newclass.coupon;

import com.velrono.data.server.entity.TypeUserCouponBeanList;

public interface CouponPresenter {

    void reset();

    void loadNextPage();

    void loadPage(int type, boolean showLoading);

    void setCouponType(int type);

    interface CouponView {

        void showError(String msg);

        void showLoading2();

        void hideLoading3();

        void showLoadMoreError();

        void showFirstPage(TypeUserCouponBeanList page);

        void appendPage(TypeUserCouponBeanList page);

        void showEmptyState();

        void showLoadFinished(boolean hasToast);

        void showNoMoreData();

    }
}
