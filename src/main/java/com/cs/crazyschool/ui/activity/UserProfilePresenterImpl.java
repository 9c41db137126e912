/*
 * Four independent requests serve the sign-up and reset flows. Three go through RxObserver; the
 * SMS code request uses a Retrofit Call with enqueue, so its failures arrive as a Response or
 * onFailure. Each request reports to its own view callbacks. Sign-up failures are shown with a
 * fixed message, while the other refusals carry the server's text.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseBean;
import com.cs.crazyschool.bean.User;
import com.cs.crazyschool.storage.RxObserver;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the SMS code, checks whether a mobile is taken, signs up and resets the password by SMS.
 * Replies reach the view only while view.isCancelled() returns true.
 */
public class UserProfilePresenterImpl implements UserProfileContract.UserProfilePresenter {

    private final UserProfileContract.UserProfileView view;
    private final ApiService api;

    public UserProfilePresenterImpl(UserProfileContract.UserProfileView view, ApiService api) {
        this.view = view;
        this.api = api;
        // The presenter registers itself with the view before any request can start.
        view.setPresenter(this);
    }

    /**
     * Asks for the SMS code; the server checks the image code against captchaKey first.
     */
    public void changePhone(String mobile, String imageCode, String captchaKey) {
        // Retrofit on Android delivers these callbacks on the main thread, so no scheduler switch
        // is needed.
        api.verifySmsCode(mobile, imageCode, captchaKey).enqueue(new retrofit2.Callback<BaseBean<String>>() {
            @Override
            public void onResponse(Call<BaseBean<String>> call, Response<BaseBean<String>> response) {
                if (!view.isCancelled()) {
                    return;
                }
                // body() is null for a non-2xx HTTP reply. The error then uses the HTTP status
                // message instead of the server's text.
                BaseBean<String> res = response.body();
                if (res != null && res.isSuccessful()) {
                    view.showSuccess();
                } else {
                    view.showUpdateError(new Exception(res == null ? response.message() : res.getErrorMsg()));
                }
            }

            @Override
            public void onFailure(Call<BaseBean<String>> call, Throwable t) {
                if (view.isCancelled()) {
                    view.showUpdateError(t);
                }
            }
        });
    }

    /**
     * showFlag(true) when the mobile is still free.
     */
    public void checkFlag(String mobile) {
        new RxObserver<BaseBean<String>>(api.checkRegistered(mobile)) {
            @Override
            public void onNext(BaseBean<String> res) {
                if (view.isCancelled()) {
                    // Any refused reply counts as "taken", so a server error also reads as a used
                    // mobile.
                    view.showFlag(res.isSuccessful());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showFlagError(e);
                }
            }
        };
    }

    /**
     * Signs up with the mobile, the SMS code and the password.
     */
    public void updateUserInfo(String mobile, String smsCode, String password) {
        new RxObserver<BaseBean<User.InfoBean>>(api.registerByMobile(mobile, smsCode, password)) {
            @Override
            public void onNext(BaseBean<User.InfoBean> res) {
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    view.showUserInfo(res.info);
                } else {
                    // The server's own message is dropped here; every refused sign-up shows the
                    // same fixed text.
                    view.showError(new Exception("注册失败"));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showError(e);
                }
            }
        };
    }

    /**
     * Sets a new password with the SMS code; the server's message goes to showNickname.
     */
    public void changeNickname(String mobile, String smsCode, String password) {
        new RxObserver<BaseBean<String>>(api.changePasswordBySms(mobile, smsCode, password)) {
            @Override
            public void onNext(BaseBean<String> res) {
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    // info is the server's reply text, passed to showNickname.
                    view.showNickname(res.info);
                } else {
                    // Both a refused reply and a failed request go to showVerifyError.
                    view.showVerifyError(new Exception(res.getErrorMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showVerifyError(e);
                }
            }
        };
    }
}
