package com.lorlanex.android.account.ui.activity;

import com.umeng.pro.VerifyCodePresenterContract;

/**
 * Presenter contract for submitting user credentials.
 */
public interface CredentialPresenterContract extends VerifyCodePresenterContract {

}
