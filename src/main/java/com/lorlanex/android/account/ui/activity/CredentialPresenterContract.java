package com.lorlanex.android.account.ui.activity;

import com.umeng.pro.xe0;

/**
 * Presenter contract for submitting user credentials.
 */
public interface CredentialPresenterContract extends xe0 {

}
