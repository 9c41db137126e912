/*
 * Logs in through UserApi.login. When the configured platform type is 100 and that login does not
 * give a successful response with data, it falls back to UserApi.getKRUserInfo with the same
 * account and password. Both requests run on the io scheduler, show loading at subscription and
 * deliver on the main thread, and each callback first checks view.isActive(). The fallback maps
 * KRUserInfoResponse fields into a UserResponseRes, so the view's onLoginSuccess and
 * onLoginFailure serve both paths. For any other platform type, the first response or error goes
 * straight to the view.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.account.response.KRUserInfoResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.umeng.pro.UserApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Handles login requests from the UI and passes the results to the {@link LoginView}.
 */
public class LoginPresenter implements LoginPresenterContract {

    private final UserApi api;
    private final LoginView view;

    /**
     * Stores the collaborators, then registers itself as the view's presenter.
     */
    public LoginPresenter(UserApi api, LoginView view) {
        this.api = api;
        this.view = view;

        this.view.setPresenter(this);
    }

    /**
     * account and pwd are final so the anonymous callbacks can pass them on to fetchUserInfo.
     */
    public void login(final String account, final String pwd) {
        api.login(account, pwd)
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
                            // No view.hideLoading() here, because fetchUserInfo calls view.showLoading() again and its
                            // own callbacks call view.hideLoading().
                            if (ModuleConfigHolder.getConfig().getPlatformType() == 100) {
                                fetchUserInfo(account, pwd);
                            } else {
                                view.hideLoading();
                                view.onLoginFailure(e);
                            }
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes responseRes) {
                        if (view.isActive()) {
                            // Example: with platform type 100, a successful response whose data is
                            // null goes to fetchUserInfo. With any other platform type, even an
                            // unsuccessful response is handed to onLoginSuccess.
                            if ((responseRes.isSuccessful() && responseRes.data != null) || ModuleConfigHolder.getConfig().getPlatformType() != 100) {
                                view.hideLoading();
                                view.onLoginSuccess(responseRes);
                            } else {
                                fetchUserInfo(account, pwd);
                            }
                        }
                    }
                });
    }

    /**
     * The result from getKRUserInfo is adapted into a UserResponseRes, so the view receives the same type as
     * from a direct login.
     */
    private void fetchUserInfo(String account, String pwd) {
        //本地登录不成功则查询用户信息去登录
        api.getKRUserInfo(account, pwd)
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
                .subscribe(new Subscriber<KRUserInfoResponse>() {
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
                    public void onNext(KRUserInfoResponse krUserInfoResponse) {
                        if (view.isActive()) {
                            // A new result is built, and its status and message are set before
                            // isSuccessful() is asked of it.
                            UserResponseRes res = new UserResponseRes();
                            res.rCode = krUserInfoResponse.getStatus();
                            res.rMsg = krUserInfoResponse.getMessage();
                            // data is filled only on success. Otherwise it stays null, and the
                            // view still receives res through onLoginSuccess.
                            if (res.isSuccessful()) {
                                res.data = new UserResponseRes.UserResponseData();
                                res.data.token = krUserInfoResponse.getData().getPassport();
                                res.data.uid = krUserInfoResponse.getData().getId();
                                res.data.uName = krUserInfoResponse.getData().getName();
                                res.data.nickName = krUserInfoResponse.getData().getName();
                                res.data.faceUrl = krUserInfoResponse.getData().getFaceUrl();
                                res.data.phone = krUserInfoResponse.getData().getPhone();
                                res.data.loginReg = krUserInfoResponse.getData().isLoginReg();
                                res.data.topOrg = krUserInfoResponse.getData().getTopOrg();
                                res.data.orgId = krUserInfoResponse.getData().getOrgId();
                                res.data.tokenETime = krUserInfoResponse.getData().getTokenETime();
                                // The boolean is stored as 1 when verified and 0 otherwise.
                                res.data.isMobileVerified = krUserInfoResponse.getData().isMobileVerified() ? 1 : 0;
                            }
                            // Loading is hidden here whatever status came back, which ends the
                            // indicator that this call's doOnSubscribe showed again.
                            view.hideLoading();
                            view.onLoginSuccess(res);
                        }
                    }
                });
    }

}
