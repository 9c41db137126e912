/*
 * View contract for showing and hiding loading indicators and for reporting whether the view is
 * active.
 */
package com.umeng.pro;

public interface LoadingView {
    void showLoading();

    void hideLoading();

    void showLoadingView();

    void hideLoadingView();

    boolean isActive();
}
