/*
 * Each public method starts one request through RxObserver. The reply comes back on the main
 * thread and is passed to the matching OrderConfirmView callback. Course lookups use courseApi,
 * while coupon, order and pay calls use payApi. createOrder chains two requests, so the view only
 * ever receives the final pay info or the first failure.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.CouponResult;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.Order;
import com.cs.crazyschool.bean.PayInfo;
import com.cs.crazyschool.storage.RxObserver;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Loads the course to buy, checks a coupon, and creates the order and then its pay info. Replies
 * reach the view only while view.isCancelled() returns true.
 */
public class CoursePayPresenterImpl implements CoursePayContract.CoursePayPresenter {

    /**
     * Only loadCourse reads courseApi. applyCoupon and createOrder both go through payApi.
     */
    private final ApiService courseApi;
    private final ApiService payApi;
    private final CoursePayContract.OrderConfirmView view;

    public CoursePayPresenterImpl(ApiService courseApi, ApiService payApi, CoursePayContract.OrderConfirmView view) {
        this.courseApi = courseApi;
        this.payApi = payApi;
        this.view = view;
        // The presenter registers itself with the view here, so the view holds it before any
        // request method can be called.
        view.setPresenter(this);
    }

    public void loadCourse(int courseId) {
        new RxObserver<BaseRes<Course>>(courseApi.getCourse(courseId)) {
            @Override
            public void onNext(BaseRes<Course> res) {
                // A reply that arrives while isCancelled() is false is dropped, so neither
                // showCourse nor showError runs for it.
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    view.showCourse(res);
                } else {
                    // A server-side refusal is wrapped in an Exception carrying getErrorMsg(). The
                    // view then gets it through the same showError path as a network failure.
                    view.showError(new Exception(res.getErrorMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showError(e);
                }
            }
        };
    }

    /**
     * The view reads the coupon's own code field (200 when it applies).
     */
    public void applyCoupon(String couponCode, String courseIds) {
        // Unlike loadCourse, this passes the CouponResult on without a success check. Deciding
        // whether the coupon applies is left to the view.
        new RxObserver<CouponResult>(payApi.checkCoupon(couponCode, courseIds)) {
            @Override
            public void onNext(CouponResult res) {
                if (view.isCancelled()) {
                    view.showCouponApplied(res);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showCouponError(e);
                }
            }
        };
    }

    /**
     * Creates the order, then asks for its pay info, which goes to showPayInfo.
     */
    public void createOrder(int userId, String courseIds, double amount, String couponCode, String type) {
        // flatMap starts the pay-info request only after the order reply arrives. The observer
        // below therefore sees a single PayInfo or a single error covering both calls.
        new RxObserver<PayInfo>(payApi.createOrder(userId, courseIds, amount, couponCode, type)
                .flatMap(new Function<BaseRes<Order>, ObservableSource<PayInfo>>() {
                    @Override
                    public ObservableSource<PayInfo> apply(BaseRes<Order> res) throws Exception {
                        // Throwing ends the chain before getPayOrderInfo runs. The exception
                        // reaches onError below, and the view gets it through showOrderError, just
                        // like a network failure in either request.
                        if (!res.isSuccessful()) {
                            throw new Exception(res.getErrorMsg());
                        }
                        Order order = res.info;
                        // The pay-info request uses the id, amount, sn and title from the server's
                        // Order, not the amount passed to createOrder.
                        return payApi.getPayOrderInfo(order.id, order.amount, order.sn, order.title);
                    }
                })) {
            @Override
            public void onNext(PayInfo payInfo) {
                if (view.isCancelled()) {
                    view.showPayInfo(payInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showOrderError(e);
                }
            }
        };
    }
}
