package com.umeng.pro;

/**
 * Presenter side of the account screens: asks the server to send a verification code by SMS.
 */
public interface VerifyCodePresenterContract {

    void getVerifyCode(String mobile, long uid, String optType);
}
