/*
 * View contract for a page of PageData, with loading, error and empty states.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.MvpView;

public interface PageView extends MvpView<PageData> {
    void showLoading();

    void hideLoading();

    void showError(Throwable e);

    void showEmpty();
}
