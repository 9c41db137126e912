/*
 * Fetches one author's info for a uid, using the current account token, and hands it to an
 * AuthorInfoView. The request is subscribed on the io scheduler, its result is observed on the
 * main thread, and the subscription is added to the view's CompositeSubscription. A reply goes to
 * showAuthorInfo or showEmptyMessage, and a failure goes to onError and the log. No paging state
 * is kept, so each loadAuthorInfo call starts its own request.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.server.discover.response.ArticleAuthorInfoResponse;
import com.lorlanex.android.service.ServiceLocator;
import com.velrono.data.ApiManager;
import com.umeng.pro.AuthorInfoView;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AuthorInfoPresenter {

    /**
     * Receives the result; loadAuthorInfo does nothing while it is null.
     */
    private AuthorInfoView view;

    public AuthorInfoPresenter(AuthorInfoView view) {

        this.view = view;
    }

    /**
     * Each call adds a new subscription, so two calls in a row start two requests whose replies
     * are each shown as they arrive.
     */
    public void loadAuthorInfo(long uid) {
        if (view != null) {
            view.getSubscriptions().add(
                    ApiManager.getInstance().getCartApi()
                            .getAuthorInfo(ServiceLocator.getAccountService().getToken(), uid)
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ArticleAuthorInfoResponse>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The view is notified before the error is logged.
                                    view.onError(e);
                                    AppLogger.error("", e);
                                }

                                @Override
                                public void onNext(ArticleAuthorInfoResponse response) {
                                    // A missing response or data goes to showEmptyMessage with a fixed message,
                                    // not to onError.
                                    if (response == null || response.data == null) {
                                        view.showEmptyMessage("暂无相关信息");
                                    } else {
                                        view.showAuthorInfo(response.data);
                                    }

                                }
                            })
            );
        }
    }
}
