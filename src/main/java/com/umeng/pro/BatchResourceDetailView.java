package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProResourceDetailBean;
import com.lorlanex.android.platform.MvpView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * View side of a batch of CSPro resource details (a micro-lesson play list); ResourceDetailPresenter
 * feeds it.
 */
public interface BatchResourceDetailView extends MvpView<ProgressListener> {

    CompositeSubscription getSubscriptions();

    void showLoading();

    void hideLoading();

    void showBatchDetail(List<CSProResourceDetailBean> details);

    void showError(Throwable e);
}
