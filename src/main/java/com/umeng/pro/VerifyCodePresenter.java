/*
 * Asks UserApi for a verification code for a mobile number, user id and operation type, and
 * reports the outcome to VerifyCodeView. Loading shows when the request subscribes. The view then
 * gets showEmpty for a successful response, or showError with either the thrown failure or the
 * server's message. Every view call is skipped while view.isActive() is false.
 */
package com.umeng.pro;

import com.lorlanex.android.account.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Sends verification codes for the account screens; the login, password and binding presenters
 * extend it.
 */
public class VerifyCodePresenter implements VerifyCodePresenterContract {

    private final UserApi api;
    private final VerifyCodeView view;

    public VerifyCodePresenter(UserApi api, VerifyCodeView view) {
        this.api = api;
        this.view = view;
    }

    @Override
    public void getVerifyCode(String mobile, long uid, String optType) {
        api.getVerifyCode(mobile, uid, optType)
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
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes response) {
                        if (view.isActive()) {
                            view.hideLoading();
                            if (response.isSuccessful()) {
                                view.showEmpty();
                            } else {
                                // A response that arrives but is not successful is wrapped in an
                                // ApiException3 carrying the server message, so the view handles
                                // it the same way as a thrown error.
                                view.showError(new ApiException3(response.getMessage()));
                            }
                        }
                    }
                });
    }
}
