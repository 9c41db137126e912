package com.umeng.pro;

import com.lorlanex.android.platform.MvpView;

/**
 * View side of the account screens: a progress dialog, and the outcome of a verification-code
 * request (showEmpty: the code was sent; showError: it was not).
 */
public interface VerifyCodeView extends MvpView<VerifyCodePresenterContract> {

    void showLoading();

    void hideLoading();

    void showError(Throwable e);

    void showEmpty();
}
