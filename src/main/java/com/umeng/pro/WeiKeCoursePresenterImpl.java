/*
 * Loads a weike's chapters through the server API and drives WeiKeCourseView. The loading dialog
 * opens on subscribe unless silent is set. The chapters arrive in onNext, or an error text arrives
 * in onNext or onError, and the dialog closes on completion or on error. Each request is added to
 * the caller's CompositeSubscription, so unsubscribing that composite stops pending loads.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.response.CSWeiKeChapterListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a weike class's chapters from the server and hands them to the view.
 */
public class WeiKeCoursePresenterImpl implements WeiKeCoursePresenter {

    private final WeiKeCourseView view;

    private final CompositeSubscription subscriptions;

    public WeiKeCoursePresenterImpl(WeiKeCourseView view, CompositeSubscription subscriptions) {
        this.view = view;
        this.subscriptions = subscriptions;
        // The presenter registers itself with the view during construction, so no separate attach
        // call is needed.
        view.setPresenter(this);
    }

    @Override
    public void loadChapters(final boolean silent, int weikeId, int phaseId, int categoryId) {
        subscriptions.add(ApiManager.getInstance().getServerApi().getWeiKeChapters(AccountUtils.getToken(), weikeId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (!silent && view.isActive()) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSWeiKeChapterListRes>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is closed here rather than in onNext, so it stays up until
                        // the stream completes.
                        if (view.isActive()) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (view.isActive()) {
                            view.dismissLoadingDialog();
                            // A thrown error reaches the view with null text, so
                            // onChaptersLoadFailed must accept a null errorText.
                            view.onChaptersLoadFailed(null);
                        }
                    }

                    @Override
                    public void onNext(CSWeiKeChapterListRes res) {
                        // Once the view is inactive nothing is delivered. Closing the dialog is
                        // left to onCompleted, which checks isActive again.
                        if (!view.isActive()) {
                            return;
                        }
                        if (res != null && res.isSuccessful()) {
                            view.onChaptersLoaded(res.data);
                        } else {
                            view.onChaptersLoadFailed(res != null ? res.getMessage() : null);
                        }
                    }
                }));
    }
}
