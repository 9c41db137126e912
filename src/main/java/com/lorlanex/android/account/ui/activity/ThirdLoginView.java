/*
 * Callbacks ThirdLoginPresenter delivers on the main thread: third-party login, code or password
 * login, and password reset, each ending in success with its response or failure with a Throwable.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.umeng.pro.VerifyCodeView;

public interface ThirdLoginView extends VerifyCodeView {

    void onThirdLoginSuccess(ThirdUserResponse userResponse);
    void onLoginSuccess(UserResponseRes res);
    void onThirdLoginFailure(Throwable e);
    void onResetPasswordSuccess(UserResponseRes response);
    void onLoginFailure(Throwable e);
    void onResetPasswordFailure(Throwable throwable);
}
