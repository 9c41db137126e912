/*
 * Loads, cancels and deletes a single order for the order-detail screen. Each method subscribes
 * its request on the io scheduler and shows loading on the main thread at subscription. It
 * delivers the result on the main thread to OrderDetailView, skipping the view when it is
 * inactive. A response that is not successful becomes a plain Exception carrying the server status
 * message, so each action has one error method for both transport failures and server rejections.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.OrderDetailRes;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 订单详情presenter实现类，负责逻辑加载
 */
public class OrderDetailPresenterImpl implements OrderDetailPresenter {

    /**
     * The only data source; all three actions call it directly.
     */
    private final IServerApi serverApi;

    private final OrderDetailView view;

    public OrderDetailPresenterImpl(IServerApi serverApi, OrderDetailView view) {
        this.serverApi = serverApi;
        this.view = view;

        // Runs after both fields are assigned, so the view may call back into this presenter right
        // away.
        this.view.setPresenter(this);
    }

    /**
     * showLoading is paired with hideLoading in both onNext and onError, so the indicator closes
     * however the request ends, as long as the view is still active.
     */
    public void loadOrderDetail(String token, long userId) {
        // The io subscribeOn applies to the request. The later main-thread subscribeOn applies to
        // doOnSubscribe, so showLoading runs on the UI thread; observeOn brings the results there
        // too.
        serverApi.getOrderDetail(token, userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showOrderDetailError(e);
                        }
                    }

                    @Override
                    public void onNext(OrderDetailRes orderDetailRes) {
                        if (view.isActive()) {
                            view.hideLoading();
                            if (orderDetailRes.isSuccessful()) {
                                view.showOrderDetail(orderDetailRes.data);
                            } else {
                                // The server status text becomes the exception message, so server
                                // rejections reach showOrderDetailError in the same form as
                                // network failures.
                                view.showOrderDetailError(new Exception(orderDetailRes.mStatus.msg));
                            }
                        }
                    }
                });
    }


    /**
     * Cancels an order through submitStringLongAction. Success carries no data, so the view only
     * learns that the cancel worked.
     */
    public void cancelOrder(String token, long userId) {
        serverApi.submitStringLongAction(token, userId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showCancelError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (view.isActive()) {
                            view.hideLoading();
                            if (baseRes.isSuccessful()) {
                                view.showCancelSuccess();
                            } else {
                                view.showCancelError(new Exception(baseRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * Deletes an order identified by both orderId and detailId, sent together in one
     * submitSimpleAction call. The outcome goes to showDeleteSuccess or showDeleteError.
     */
    public void deleteOrder(String token, long orderId, long detailId) {
        serverApi.submitSimpleAction(token, orderId, detailId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showDeleteError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (view.isActive()) {
                            view.hideLoading();
                            if (baseRes.isSuccessful()) {
                                view.showDeleteSuccess();
                            } else {
                                view.showDeleteError(new Exception(baseRes.mStatus.msg));
                            }
                        }
                    }
                });
    }
}
