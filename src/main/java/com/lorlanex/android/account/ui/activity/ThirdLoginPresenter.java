/*
 * Runs the account requests behind a third-party login screen: third-party login, password reset,
 * and login by code or password, on top of the verify-code requests inherited from
 * VerifyCodePresenter. Each method builds one RxJava chain on the UserApi. The network call runs
 * on an io thread, showLoading runs on the main thread at subscription, and results reach a
 * matching ThirdLoginView callback on the main thread. For third-party login and reset, server
 * responses that are not successful are turned into ApiException3 failures.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.account.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.umeng.pro.UserApi;
import com.umeng.pro.ApiException3;
import com.umeng.pro.VerifyCodePresenter;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Every result reaches the view only while view.isActive() is true. view.hideLoading() is always called
 * before the result callback.
 */
public class ThirdLoginPresenter extends VerifyCodePresenter implements ThirdLoginContract {

    /**
     * Kept alongside the copy passed to the superclass so these methods can call UserApi directly.
     */
    private final UserApi repository;
    private final ThirdLoginView view;


    public ThirdLoginPresenter(UserApi repository, ThirdLoginView view) {
        super(repository,view);
        this.repository = repository;
        this.view = view;
        // Hands itself to the view during construction, before any request can be made.
        view.setPresenter(this);
    }

    /**
     * Sends origin, type, bound open IDs, profile info and id in one loginThirdUser call. The
     * subscription is not kept, so a request runs to its end even after the view goes away; only
     * its results are dropped.
     */
    public void thirdPartyLogin(String thirdFrom, long qType, List<ThirdOpenIdBean> userBindList,
                                ThirdAddInfoBean userInfo,String id){
        // The first subscribeOn puts the request on io. The later subscribeOn(mainThread) makes
        // doOnSubscribe, and so view.showLoading(), run on the main thread.
        repository.loginThirdUser(thirdFrom,qType,userBindList,userInfo,id)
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
                .subscribe(new Subscriber<ThirdUserResponse>() {
                    // Nothing to do at completion; loading was already hidden in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onThirdLoginFailure(e);
                        }
                    }

                    @Override
                    public void onNext(ThirdUserResponse userResponse) {
                        if (view.isActive()) {
                            view.hideLoading();
                            // A response that arrives but is not successful becomes an
                            // ApiException3 with the server message, so the view gets one failure
                            // callback for both transport and server errors.
                            if (userResponse.isSuccessful()) {
                                view.onThirdLoginSuccess(userResponse);
                            } else {
                                view.onThirdLoginFailure(new ApiException3(userResponse.getMessage()));
                            }

                        }
                    }
                });

    }

    /**
     * Same chain shape as thirdPartyLogin, wrapped around updatePassword.
     */
    public void resetPassword(long uid,String referrerType,String newPassword,String id) {
        repository.updatePassword(uid,referrerType,newPassword,id)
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
                            view.onResetPasswordFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponse) {
                        if (view.isActive()) {
                            view.hideLoading();
                            if (userResponse.isSuccessful()) {
                                view.onResetPasswordSuccess(userResponse);
                            } else {
                                // Unlike third-party login, this exception carries the response
                                // code as well as its message.
                                view.onResetPasswordFailure(new ApiException3(userResponse.rCode, userResponse.rMsg));
                            }
                        }
                    }
                });
    }

    /**
     * loginWithCaptcha gets null as its second argument; usePassword is forwarded unchanged.
     */
    public void verifyCodeLogin(String username, String password, String referrer, boolean usePassword){
        repository.loginWithCaptcha(username,null,password,usePassword)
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
                            view.onLoginFailure(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes response) {
                        // No isSuccessful check: every response, failed or not, goes to
                        // onLoginSuccess, which must inspect it itself.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.onLoginSuccess(response);
                        }
                    }
                });
    }
}
