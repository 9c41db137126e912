/*
 * Loads integration goods and categories from the book API and hands the results to an
 * IntegrationView. Each load builds an RxJava chain: the request runs on the io scheduler, while
 * the loading dialog and all results are handled on the main thread. The subscription is added to
 * the CompositeSubscription given at construction, so clearing that container cancels pending
 * loads. The view is optional: setListener may come before or after a load, and every callback
 * reads the field when it fires.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.integration.entity.IntegrationCategoryEntity;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.velrono.data.server.integration.response.IntegrationCategoryListRes;
import com.velrono.data.server.integration.response.IntegrationGoodsListRes;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class IntegrationPresenter {

    private IntegrationView listener;
    CompositeSubscription subscriptions;

    public IntegrationPresenter(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void loadGoods(String cateId, int page, int size) {
        Subscription s = ApiManager.getInstance()
                .getBookApi().getIntegrationGoodsList(cateId, page, size)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (listener != null) {
                            listener.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationGoodsListRes>() {
                    // The dialog is dismissed only on completion or on error, not after onNext.
                    @Override
                    public void onCompleted() {
                        if (listener != null) {
                            listener.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed first, and then the error is forwarded
                        // to the view.
                        if (listener != null) {
                            listener.dismissLoadingDialog();
                        }
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(IntegrationGoodsListRes res) {
                        // A null response or null data list shows the status message when one
                        // exists, and null otherwise. An empty list calls onNoData, and any other
                        // list goes to showGoods.
                        if (res == null || res.data == null) {
                            if (listener != null) {
                                listener.showMessage(res != null && res.mStatus != null ? res.mStatus.msg : null);
                            }
                        } else {
                            if (res.data.size() == 0) {
                                if (listener != null) {
                                    listener.onNoData();
                                }
                            } else {
                                if (listener != null) {
                                    listener.showGoods(res.data);
                                }
                            }
                        }
                    }
                });
        // The caller owns this container; subscriptions added here are cancelled only through it.
        subscriptions.add(s);
    }

    public void loadCategories() {
        Subscription s = ApiManager.getInstance()
                .getBookApi().getIntegrationCategoryList()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // Nothing runs at subscribe time for categories, so no loading dialog appears.
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationCategoryListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Category errors and completion are ignored, so a failed load leaves the view
                    // unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(IntegrationCategoryListRes res) {
                        // Only a null response or null data is filtered out; an empty category
                        // list is still passed to showCategories.
                        if (res != null && res.data != null) {
                            if (listener != null) {
                                listener.showCategories(res.data);
                            }
                        }
                    }

                });

        subscriptions.add(s);
    }

    public void setListener(IntegrationView listener) {
        this.listener = listener;
    }

    /**
     * 视图接口
     */
    public interface IntegrationView {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showMessage(String msg);

        void onError(Throwable error);

        void showGoods(List<IntegrationGoods> goods);

        void showCategories(List<IntegrationCategoryEntity> categories);

        void onNoData();
    }
}
