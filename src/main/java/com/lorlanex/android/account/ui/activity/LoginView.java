/*
 * Callbacks a login screen receives: loading shown and hidden around a request, then the response
 * on success or the error on failure.
 */
package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.MvpView;

public interface LoginView extends MvpView<LoginPresenterContract> {

    void onLoginSuccess(UserResponseRes response);

    void onLoginFailure(Throwable throwable);

    void showLoading();

    void hideLoading();

}
