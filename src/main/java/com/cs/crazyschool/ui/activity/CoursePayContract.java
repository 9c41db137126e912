/*
 * Declares the callbacks that CoursePayPresenterImpl drives on the order confirmation screen. Each
 * request has a result callback and its own error callback.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.CouponResult;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.PayInfo;

/**
 * The order confirmation screen (OrderConfirmActivity): course, coupon, order and pay info.
 */
public interface CoursePayContract {

    interface OrderConfirmView extends Callback<CoursePayPresenter> {

        void showCourse(BaseRes<Course> res);

        void showError(Throwable e);

        void showPayInfo(PayInfo payInfo);

        void showOrderError(Throwable throwable);

        void showCouponApplied(CouponResult res);

        void showCouponError(Throwable e);
    }

    /**
     * CoursePayPresenter declares no methods, so code that calls loadCourse, applyCoupon or
     * createOrder needs a CoursePayPresenterImpl reference.
     */
    interface CoursePayPresenter {
    }
}
