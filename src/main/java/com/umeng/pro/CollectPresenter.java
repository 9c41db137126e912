/*
 * Sends favorite add and remove requests to the server for one item id and reports each result
 * back to a CollectView. Both methods build the same RxJava 1 chain. The request is built from the
 * current account token and runs on the IO scheduler. Results are delivered on the Android main
 * thread, and the resulting Subscription is added to the collection the view returns from
 * getSubscriptions(). The two methods differ only in the boolean passed to updateFavorite and in
 * which view callbacks they call.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.server.BaseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CollectPresenter {
    /**
     * Set once in the constructor and read by every callback; when it is null, both methods return
     * before any request is built.
     */
    private CollectView view;

    public CollectPresenter(CollectView view) {
        this.view = view;
    }

    /**
     * Marks the item as a favorite by passing true to updateFavorite, then calls
     * onAddFavoriteSuccess, or onAddFavoriteFailure with either the server's status message or a
     * fixed retry message when the request errors.
     */
    public void addFavorite(final long id) {
        if (view == null) {
            return;
        }
        // The Subscription returned by subscribe is handed to the view's collection rather than
        // kept here, so the presenter holds no reference to requests in flight.
        view.getSubscriptions()
                .add(ApiManager.getInstance()
                        .getServerApi()
                        .updateFavorite(AccountUtils.getToken(), 1, id, true)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            // Empty hook. Because subscribeOn(mainThread) comes after it, RxJava
                            // runs this action on the main thread, while the first subscribeOn
                            // keeps the request itself on the IO scheduler.
                            @Override
                            public void call() {

                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onAddFavoriteFailure(id, "收藏失败，请重试");
                            }

                            @Override
                            public void onNext(BaseRes baseRes) {
                                // A successful response reports only the id. An unsuccessful one
                                // is reported only when it carries a status, so a failure with a
                                // null mStatus produces no callback at all.
                                if (baseRes.isSuccessful()) {
                                    if (view != null) {
                                        view.onAddFavoriteSuccess(id);
                                    }
                                } else {
                                    if (baseRes.mStatus != null) {
                                        if (view != null) {
                                            view.onAddFavoriteFailure(id, baseRes.mStatus.msg);
                                        }
                                    }
                                }
                            }
                        }));
    }

    /**
     * Same chain as addFavorite, but passes false to updateFavorite and reports through the remove
     * callbacks, with their own fixed message on error.
     */
    public void removeFavorite(final long id) {
        if (view == null) {
            return;
        }
        view.getSubscriptions()
                .add(ApiManager.getInstance()
                        .getServerApi()
                        .updateFavorite(AccountUtils.getToken(), 1, id, false)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {

                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.onRemoveFavoriteFailure(id, "取消收藏失败，请重试");
                            }

                            @Override
                            public void onNext(BaseRes baseRes) {
                                if (baseRes.isSuccessful()) {
                                    if (view != null) {
                                        view.onRemoveFavoriteSuccess(id);
                                    }
                                } else {
                                    if (baseRes.mStatus != null) {
                                        if (view != null) {
                                            view.onRemoveFavoriteFailure(id, baseRes.mStatus.msg);
                                        }
                                    }
                                }
                            }
                        }));
    }
}
