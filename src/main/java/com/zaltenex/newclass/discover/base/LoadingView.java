/*
 * View contract that exposes a subscription container and shows or hides a loading dialog.
 */
package com.zaltenex.newclass.discover.base;

import rx.subscriptions.CompositeSubscription;

public interface LoadingView {
    CompositeSubscription getSubscriptions();

    /**
     * 显示正在加载对话框
     */
    void showLoadingDialog();

    /**
     * 取消正在加载对话框
     */
    void dismissLoadingDialog();
}
