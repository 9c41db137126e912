/*
 * Submits credentials for a CredentialView by calling UserApi.loginWithCaptcha on the io
 * scheduler, showing loading on the main thread at subscription and delivering the outcome on the
 * main thread. Unlike the check and update flows, the response goes to showCredentialSuccess
 * without an isSuccessful() check, so only errors raised by the request reach showCredentialError.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.response.UserResponseRes;
import com.umeng.pro.UserApi;
import com.umeng.pro.VerifyCodePresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CredentialPresenter extends VerifyCodePresenter implements CredentialPresenterContract {

    private final UserApi api;

    private final CredentialView view9;

    public CredentialPresenter(UserApi api, CredentialView view) {
        super(api, view);
        this.api = api;
        this.view9 = view;
    }

    public void submitCredentials(String uid, String uName, String password) {
        // The request receives uid, null, uName and true, in that order.
        api.loginWithCaptcha(uid, null, uName, true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view9.isActive()) {
                            view9.showLoading();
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
                        if (view9.isActive()) {
                            // view9.hideLoading() precedes the result on both the error and next paths.
                            view9.hideLoading();
                            view9.showCredentialError(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        // A response with a failed server status also arrives here, so the view
                        // has to inspect the response itself.
                        if (view9.isActive()) {
                            view9.hideLoading();
                            view9.showCredentialSuccess(userResponseRes);
                        }
                    }
                });
    }

}
