package com.lorlanex.android.account.ui.activity;

import com.lorlanex.android.account.response.UserResponseRes;
import com.umeng.pro.ye0;

/**
 * Shows the result of submitting user credentials.
 */
public interface CredentialView extends ye0 {

    /**
     * Called with every response, successful or not; check isSuccessful here.
     */
    void showCredentialSuccess(UserResponseRes userDataRes);

    void showCredentialError(Throwable e);

}
