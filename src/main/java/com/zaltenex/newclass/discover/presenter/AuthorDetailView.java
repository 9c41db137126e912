/*
 * A view contract based on MvpView, with callbacks for errors by page, author status and list
 * state, plus getSubscriptions returning a CompositeSubscription.
 */
package com.zaltenex.newclass.discover.presenter;

import com.lorlanex.android.platform.MvpView;

import rx.subscriptions.CompositeSubscription;

public interface AuthorDetailView extends MvpView {

    void showError(Throwable e, long page);

    void showAuthor(long status);

    void showList(boolean loadDataEnd, int pageId);

    CompositeSubscription getSubscriptions();
}
