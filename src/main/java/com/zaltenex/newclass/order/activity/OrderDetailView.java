/*
 * Callbacks OrderDetailPresenterImpl calls on the main thread: loading control plus a success
 * method and an error method for each of load, cancel and delete.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.entity.OrderDetail;
import com.lorlanex.android.platform.MvpView;

public interface OrderDetailView extends MvpView<OrderDetailPresenter> {

    void showLoading();

    void hideLoading();

    /* 订单详情事件 */
    void showOrderDetail(OrderDetail detail);

    /* 订单详情错误事件 */
    void showOrderDetailError(Throwable throwable);

    /* 取消订单成功 */
    void showCancelSuccess();

    /* 取消订单失败 */
    void showCancelError(Throwable throwable);

    /* 删除订单成功 */
    void showDeleteSuccess();

    /* 删除订单失败 */
    void showDeleteError(Throwable throwable);
}
