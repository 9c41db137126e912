package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.UserInfoDicListBean;
import com.lorlanex.android.platform.server.BaseRes;

public class UserInfoDicListRes extends BaseRes {
    private boolean successful;
    private UserInfoDicListBean data;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public UserInfoDicListBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
