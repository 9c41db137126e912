/*
 * View contract for user-info screens. It extends LoadingView with callbacks for the dictionary
 * list, loaded user info, and a completed update with its value and type. It also has separate
 * error callbacks for response, info and load failures.
 */
package com.umeng.pro;

import com.lorlanex.android.account.entity.UserInfoDicListBean;
import com.lorlanex.android.account.entity.UserInfoResBean;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.response.UserResponseRes;

public interface UserInfoView extends LoadingView {

    void onUserDicList(final UserInfoDicListBean dicsBean, final boolean isInit);
    void onUserInfo(final UserInfoResBean userInfo);
    void onUserUpdate(UserResponseRes.UserResponseData userResponseData, String infoValue, UserInfoUpdateType type);
    void onUserResponseError(final Throwable throwable, final boolean isDic);
    void onUserInfoError(final Throwable throwable);
    void onLoadError(final Throwable throwable);
}
