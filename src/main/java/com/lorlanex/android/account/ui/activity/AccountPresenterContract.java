package com.lorlanex.android.account.ui.activity;

import com.umeng.pro.VerifyCodePresenterContract;

/**
 * Presenter contract for checking and updating the account.
 */
public interface AccountPresenterContract extends VerifyCodePresenterContract {
}
