/*
 * Declares the callbacks the sign-up and password-reset screen receives from
 * UserProfilePresenterImpl, each request paired with its own error callback.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.User;

/**
 * Sign-up and reset-password by SMS (RegisterActivity) and its presenter.
 */
public interface UserProfileContract {

    interface UserProfileView extends Callback<UserProfilePresenter> {

        void showUserInfo(User.InfoBean data);

        void showError(Throwable e);

        void showSuccess();

        void showUpdateError(Throwable e);

        void showNickname(String nickname);

        void showVerifyError(Throwable e);

        void showFlag(boolean flag);

        void showFlagError(Throwable e);
    }

    /**
     * This declares no methods, so the request methods are reached only through
     * UserProfilePresenterImpl.
     */
    interface UserProfilePresenter {
    }
}
