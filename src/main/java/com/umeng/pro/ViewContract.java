package com.umeng.pro;

/**
 * The sign-in presenter: showLoading asks for the sign-in ranking, hideLoading signs in to the
 * activity held, refresh marks it signed in locally.
 */
public interface ViewContract extends ResultCallback<SignInView> {
    void showLoading();

    void hideLoading();

    void refresh();
}
