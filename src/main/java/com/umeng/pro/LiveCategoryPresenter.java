/*
 * Requests the live categories for an intent id and sends the answer to one of two uses chosen by
 * forPages. Page mode builds the pages with loading and error feedback, while window mode silently
 * fills the picker. The request is added to the shared CompositeSubscription, so unsubscribing it
 * stops delivery.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.liveinfo.response.LiveCategoryListRes;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the second categories that have lives, for the exam the user intends.
 */
public class LiveCategoryPresenter {
    private final CompositeSubscription subscriptions;
    private final LiveCategoryView view;

    public LiveCategoryPresenter(CompositeSubscription subscriptions, LiveCategoryView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    /**
     * forPages true builds the pages (with the loading view shown); false fills the picker window.
     */
    public void loadCategories(final boolean forPages, String intentId) {
        subscriptions.add(ApiManager.getInstance().getCommentApi().getLiveCategories(intentId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (forPages) {
                            view.showLoadingView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveCategoryListRes>() {
                    @Override
                    public void onCompleted() {
                        // onLoadFinished is called on both the completion path and the error path,
                        // so the loading state ends either way.
                        view.onLoadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.onLoadFinished();
                        if (forPages) {
                            view.onCategoriesLoadError(e);
                        }
                    }

                    @Override
                    public void onNext(LiveCategoryListRes res) {
                        // An unsuccessful answer arrives through onNext, not onError. Only page
                        // mode reports it, wrapped in ApiException3 with the server's message, or
                        // null when res is null.
                        if (res == null || !res.isSuccessful()) {
                            if (forPages) {
                                view.onCategoriesLoadError(new ApiException3(res != null ? res.getMessage() : null));
                            }
                            return;
                        }
                        if (forPages) {
                            view.onCategoriesLoaded(res.data);
                            view.onCategoryPagesReady();
                        } else if (res.data != null) {
                            view.onWindowCategoriesLoaded(res.data);
                        }
                    }
                }));
    }
}
