package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProResourceDetailBean;
import com.lorlanex.android.platform.MvpView;

import rx.subscriptions.CompositeSubscription;

/**
 * View side of one CSPro resource's details (video, material); ResourceDetailPresenter feeds it.
 */
public interface ResourceDetailView extends MvpView<ProgressListener> {

    CompositeSubscription getSubscriptions();

    void showLoading();

    void hideLoading();

    void showDetail(CSProResourceDetailBean detail);

    void showError(Throwable e);
}
