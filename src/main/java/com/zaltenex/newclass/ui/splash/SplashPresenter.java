/*
 * Presenter type for the splash screen; it declares no methods.
 */
package com.zaltenex.newclass.ui.splash;

public interface SplashPresenter {
}
