/*
 * Loads the integration goods list for one exchange and reports the result to an attached
 * IntegrationGoodsView. The request is added to the shared CompositeSubscription, so its owner can
 * cancel it. The request runs on an IO thread and every view call is made on the main thread. Each
 * callback checks that a view is attached.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.velrono.data.server.integration.response.IntegrationGoodsListRes;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class IntegrationGoodsPresenter {

    private IntegrationGoodsView view;

    CompositeSubscription mSubscriptions;

    public IntegrationGoodsPresenter(CompositeSubscription subscriptions) {
        mSubscriptions = subscriptions;
    }

    public void loadGoodsList(String exchangeName, int goodsExchangeType) {
        // The first subscribeOn chooses the IO thread for the request. The later subscribeOn(main)
        // governs where doOnSubscribe runs, so the loading dialog is shown on the main thread.
        mSubscriptions.add(ApiManager.getInstance().getBookApi()
                .getIntegrationGoodsList(exchangeName, goodsExchangeType, 0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationGoodsListRes>() {
                    // onCompleted follows a successful onNext, including the empty-data case, so
                    // the dialog closes there. onError ends the stream without onCompleted, which
                    // is why onError dismisses the dialog too.
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(IntegrationGoodsListRes res) {
                        // A missing response or missing data is shown as a message: the status
                        // text if present, otherwise null.
                        if (res == null || res.data == null) {
                            if (view != null) {
                                view.showMessage(res != null && res.mStatus != null ? res.mStatus.msg : null);
                            }
                        } else {
                            if (view != null) {
                                view.showGoods(res.data);
                            }
                        }
                    }
                }));
    }

    /**
     * The view may be set after loadGoodsList starts, or set to null to stop callbacks.
     */
    public void attachView(IntegrationGoodsView view) {
        this.view = view;
    }

    public interface IntegrationGoodsView {
        void showMessage(String message);

        void showGoods(List<IntegrationGoods> data);

        void dismissLoadingDialog();

        void onError(Throwable e);

        void showLoadingDialog();
    }
}
