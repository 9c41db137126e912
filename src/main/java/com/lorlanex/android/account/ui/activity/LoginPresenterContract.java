/*
 * Empty interface that LoginView uses as its presenter type parameter.
 */
package com.lorlanex.android.account.ui.activity;

public interface LoginPresenterContract {
}
