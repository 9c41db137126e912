/*
 * Sends follow and unfollow requests for an id through the cart API and reports the outcome to the
 * AuthorFollowView given at construction. Each call builds an Rx chain that runs the request on
 * the io scheduler, shows the loading dialog when subscribed, and delivers results on the Android
 * main thread. The resulting subscription is added to the view's subscription holder, not kept by
 * the presenter. A null or unsuccessful server response becomes an ApiException3 and goes to the
 * same failure callback as a thrown error.
 */
package com.zaltenex.newclass.discover.presenter;

import com.lorlanex.android.platform.server.BaseRes;
import com.umeng.pro.ApiException3;
import com.umeng.pro.AuthorFollowView;
import com.velrono.data.ApiManager;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Follow and unfollow through ApiManager.getInstance().getCartApi(), with a loading dialog shown while each request runs.
 */
public class ArticleBasePresenter implements FollowPresenter {

    /**
     * Set once in the constructor and never reassigned here; it may be null, so each method checks
     * it before building a request.
     */
    private AuthorFollowView view;

    public ArticleBasePresenter(AuthorFollowView view) {
        this.view = view;
    }

    @Override
    public void unfollow(String token, long id) {
        // Without a view or a subscription holder there is nowhere to register the request or
        // report to, so nothing is sent and nothing is reported.
        if (view == null || view.getSubscriptions() == null) {
            return;
        }
        // The first subscribeOn puts the network call on io. The second, placed after
        // doOnSubscribe, makes the dialog action run on the main thread, because doOnSubscribe
        // runs on the scheduler of the subscribeOn below it.
        view.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .unfollow(token, id).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        // The dialog closes on completion, after onNext has reported. onCompleted
                        // does not follow an error, so onError dismisses the dialog itself.
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        view.onUnfollowAuthorFailure(e);
                        AppLogger.error("", e);
                    }

                    @Override
                    public void onNext(BaseRes res) {

                        // Success calls onUnfollowAuthorSuccess with the id passed in. A failure goes to onUnfollowAuthorFailure, the same
                        // method onError uses.
                        if (res != null && res.isSuccessful()) {
                            // The id reported back is the call's own argument, captured by the
                            // subscriber, not a value read from the response.
                            view.onUnfollowAuthorSuccess(id);
                        } else {
                            // A null response gives an ApiException3 with a null message.
                            view.onUnfollowAuthorFailure(new ApiException3(res != null ? res.getMessage() : null));
                        }
                    }
                }));
    }

    @Override
    public void follow(String token, long id) {
        // Same guard as unfollow; follow differs only in the endpoint and the onFollowAuthor
        // callbacks.
        if (view == null || view.getSubscriptions() == null) {
            return;
        }
        view.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .follow(token, id).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        view.onFollowAuthorFailure(e);
                        AppLogger.error("", e);
                    }

                    @Override
                    public void onNext(BaseRes res) {

                        // Mirrors unfollow: success calls onFollowAuthorSuccess and failures call onFollowAuthorFailure.
                        if (res != null && res.isSuccessful()) {
                            view.onFollowAuthorSuccess(id);
                        } else {
                            view.onFollowAuthorFailure(new ApiException3(res != null ? res.getMessage() : null));
                        }
                    }
                }));
    }
}
