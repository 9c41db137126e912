/*
 * Callbacks for loading and updating a UserInfo: the loaded info, update success, and separate
 * errors for loading and for updating.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.UserInfo;

public interface UserInfoContract {
    interface View2 extends Callback<UserInfoContract.Presenter> {

        void showUserInfo(UserInfo info);

        void showUpdateError(Throwable e);

        void showLoadError(Throwable e);

        void showUpdateSuccess();
    }

    interface Presenter {

    }
}
