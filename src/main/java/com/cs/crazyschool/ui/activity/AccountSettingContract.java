package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.Callback;

/**
 * The personal screen (PersonalActivity): avatar upload and the VIP mark.
 */
public interface AccountSettingContract {

    interface PersonalView extends Callback<AccountSettingPresenter> {

        void showAvatar(String smallUrl);

        void showError(Throwable e);

        void showFlag(boolean needShow);

        void showFlagError(Throwable e);
    }

    interface AccountSettingPresenter {
    }
}
