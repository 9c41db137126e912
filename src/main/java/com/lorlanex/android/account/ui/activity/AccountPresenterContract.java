package com.lorlanex.android.account.ui.activity;

import com.umeng.pro.xe0;

/**
 * Presenter contract for checking and updating the account.
 */
public interface AccountPresenterContract extends xe0 {
}
