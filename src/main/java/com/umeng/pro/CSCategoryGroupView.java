package com.umeng.pro;

import com.lorlanex.android.platform.MvpView;

import rx.subscriptions.CompositeSubscription;

/**
 * The category group screen: it lends its subscriptions to its presenter.
 */
public interface CSCategoryGroupView extends MvpView<CSCategoryGroupPresenter> {

    CompositeSubscription getSubscriptions();
}
