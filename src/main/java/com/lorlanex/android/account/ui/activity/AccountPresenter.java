/*
 * Sends two account requests, a check of an account and an update of it, for an AccountView, and
 * inherits its verification-code handling from VerifyCodePresenter. Each public method builds one
 * RxJava chain. The UserApi call runs on the io scheduler, the view's loading indicator is shown
 * on the main thread at subscription, and the single UserResponseRes is delivered on the main
 * thread. A response whose isSuccessful() is false becomes an ApiException3 carrying its message,
 * so the view gets server-side failures and transport errors through the same error method. Each
 * view call first checks isActive().
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.response.UserResponseRes;
import com.umeng.pro.UserApi;
import com.umeng.pro.ApiException3;
import com.umeng.pro.VerifyCodePresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AccountPresenter extends VerifyCodePresenter implements AccountPresenterContract {

    private final UserApi api;

    private final AccountView view8;

    /**
     * Hands both collaborators to the superclass, keeps its own references, then registers itself
     * on the view, so the view can reach this presenter once construction returns.
     */
    public AccountPresenter(UserApi api, AccountView view) {
        super(api, view);
        this.api = api;
        this.view8 = view;

        this.view8.setPresenter(this);
    }

    public void checkAccount(final String account) {
        // The request runs on io. The later mainThread subscribeOn moves doOnSubscribe, and so
        // view8.showLoading(), to the main thread.
        api.checkAccount(account)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view8.isActive()) {
                            view8.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    // Completion needs no handling, because onNext or onError already deals with
                    // the single result and the loading state.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An inactive view is left untouched, and that includes its loading
                        // indicator.
                        if (view8.isActive()) {
                            view8.hideLoading();
                            view8.showCheckError(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        if (view8.isActive()) {
                            // view8.hideLoading() runs on every outcome before the result is delivered.
                            view8.hideLoading();
                            if (userResponseRes.isSuccessful()) {
                                view8.showCheckSuccess(userResponseRes);
                            } else {
                                // Wrapping the server's message means showCheckError always
                                // receives a Throwable, whether the request failed or the server
                                // refused.
                                view8.showCheckError(new ApiException3(userResponseRes.getMessage()));
                            }
                        }
                    }
                });
    }

    /**
     * Sends uid, account and code through UserApi.changePassword and reports through the update
     * callbacks, with the same scheduling and isActive() guards as checkAccount.
     */
    public void updateAccount(long uid, String account, String code) {
        api.changePassword(uid, account, code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view8.isActive()) {
                            view8.showLoading();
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
                        if (view8.isActive()) {
                            view8.hideLoading();
                            view8.showUpdateError(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        if (view8.isActive()) {
                            view8.hideLoading();
                            // Example: a response whose isSuccessful() is false leads to
                            // showUpdateError with an ApiException3 built from getMessage(), and
                            // never to showUpdateSuccess.
                            if (userResponseRes.isSuccessful()) {
                                view8.showUpdateSuccess(userResponseRes);
                            } else {
                                view8.showUpdateError(new ApiException3(userResponseRes.getMessage()));
                            }
                        }
                    }
                });
    }

}
