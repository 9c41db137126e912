/*
 * BaseRes answer whose private data, read through getData, holds the profile choice lists.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.UserInfoDicListBean;
import com.lorlanex.android.platform.server.BaseRes;

public class UserInfoDicListRes extends BaseRes {
    private UserInfoDicListBean data;

    public UserInfoDicListBean getData() {
        return data;
    }
}
