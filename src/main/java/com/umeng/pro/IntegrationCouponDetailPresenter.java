/*
 * Runs two server calls for a points-mall prize, the detail fetch and the exchange, and adds each
 * to the CompositeSubscription passed in, so its owner can unsubscribe both. Each call shows a
 * loading dialog when subscribed, makes the request on the io scheduler and delivers to its
 * callback on the main thread. A successful response goes to the success method, an unsuccessful
 * one goes to onFailure with the server message, and a thrown error is logged and sent to onError.
 * Callbacks are optional and are read at each event, so they may be set or cleared while a call is
 * running.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.ApiManager;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.velrono.data.server.integration.response.IntegrationGoodsDetailRes;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A points-mall prize (a coupon): its detail and exchanging points for it.
 */
public class IntegrationCouponDetailPresenter {
    /**
     * Owned by the caller; unsubscribing it stops any pending callback delivery of both calls.
     */
    private final CompositeSubscription subscriptions;
    private GoodsDetailCallback goodsDetailCallback;
    private ExchangeCallback exchangeCallback;

    public IntegrationCouponDetailPresenter(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setGoodsDetailCallback(GoodsDetailCallback callback) {
        this.goodsDetailCallback = callback;
    }

    public void setExchangeCallback(ExchangeCallback callback) {
        this.exchangeCallback = callback;
    }

    public void getGoodsDetail(String token, long goodsId) {
        // The later subscribeOn(mainThread) governs only doOnSubscribe above it, so
        // showLoadingDialog runs on the main thread, while the earlier subscribeOn(io) keeps the
        // request itself off it.
        subscriptions.add(ApiManager.getInstance().getBookApi().getGoodsDetail(token, goodsId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (goodsDetailCallback != null) {
                            goodsDetailCallback.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationGoodsDetailRes>() {
                    @Override
                    public void onCompleted() {
                        // By the Rx contract onCompleted comes only after onNext and never after
                        // onError, so the dialog is dismissed after the result is shown, and
                        // onError must dismiss it itself.
                        if (goodsDetailCallback != null) {
                            goodsDetailCallback.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged even when no callback is set.
                        AppLogger.error(this, e);
                        if (goodsDetailCallback != null) {
                            goodsDetailCallback.dismissLoadingDialog();
                            goodsDetailCallback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(IntegrationGoodsDetailRes res) {
                        if (goodsDetailCallback == null) {
                            return;
                        }
                        // Success needs a successful status and non-null data; a successful
                        // response without data is reported through onFailure with its message.
                        if (res != null && res.isSuccessful() && res.data != null) {
                            goodsDetailCallback.onGetGoodsDetail(res.data);
                        } else {
                            // A null response gives onFailure(null), so implementations must
                            // accept a null message.
                            goodsDetailCallback.onFailure(res != null ? res.getMessage() : null);
                        }
                    }
                }));
    }

    /**
     * Spends the user's points on the prize; the server checks the balance and the limit.
     */
    public void exchangeGoods(String token, long goodsId) {
        // This uses the same pipeline and thread switching as getGoodsDetail, but only the
        // response status is read.
        subscriptions.add(ApiManager.getInstance().getBookApi().getBaseResByLong(token, goodsId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (exchangeCallback != null) {
                            exchangeCallback.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        if (exchangeCallback != null) {
                            exchangeCallback.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (exchangeCallback != null) {
                            exchangeCallback.dismissLoadingDialog();
                            exchangeCallback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        if (exchangeCallback == null) {
                            return;
                        }
                        // Any successful status counts as a completed exchange.
                        if (res != null && res.isSuccessful()) {
                            exchangeCallback.onExchangeSuccess();
                        } else {
                            exchangeCallback.onFailure(res != null ? res.getMessage() : null);
                        }
                    }
                }));
    }

    /**
     * Detail events, delivered on the main thread: on success the order is showLoadingDialog,
     * onGetGoodsDetail or onFailure, then dismissLoadingDialog; on error, dismissLoadingDialog
     * comes before onError.
     */
    public interface GoodsDetailCallback {
        void onGetGoodsDetail(IntegrationGoods goods);

        void onFailure(String msg);

        void onError(Throwable throwable);

        void showLoadingDialog();

        void dismissLoadingDialog();
    }

    /**
     * Exchange events follow the same order as the detail call, so onFailure arrives before
     * dismissLoadingDialog, while onError arrives after it.
     */
    public interface ExchangeCallback {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void onExchangeSuccess();

        void onFailure(String msg);

        void onError(Throwable throwable);
    }
}
