package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.response.UserResponseRes;
import com.umeng.pro.VerifyCodeView;

/**
 * Shows the result of submitting user credentials.
 */
public interface CredentialView extends VerifyCodeView {

    /**
     * Called with every response, successful or not; check isSuccessful here.
     */
    void showCredentialSuccess(UserResponseRes userDataRes);

    void showCredentialError(Throwable e);

}
