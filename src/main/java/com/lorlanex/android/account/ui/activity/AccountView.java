package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.response.UserResponseRes;
import com.umeng.pro.VerifyCodeView;

/**
 * Shows the results of checking and updating the account.
 */
public interface AccountView extends VerifyCodeView {

    void showUpdateError(Throwable e);

    void showCheckSuccess(UserResponseRes userDataRes);

    void showUpdateSuccess(UserResponseRes userDataRes);

    /**
     * Also receives unsuccessful responses, wrapped in qg0 with the server message.
     */
    void showCheckError(Throwable e);
}
