/*
 * Empty interface; it adds nothing to VerifyCodePresenterContract.
 */
package com.lorlanex.android.account.ui.activity;

import com.umeng.pro.VerifyCodePresenterContract;

public interface ThirdLoginContract extends VerifyCodePresenterContract {
}
