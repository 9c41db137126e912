package com.umeng.pro;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the category group screen: binds itself to the view.
 */
public class CSCategoryGroupPresenterImpl implements CSCategoryGroupPresenter {

    private final CompositeSubscription subscriptions;

    private final CSCategoryGroupView view;

    public CSCategoryGroupPresenterImpl(CompositeSubscription subscriptions, CSCategoryGroupView view) {
        this.subscriptions = subscriptions;
        this.view = view;
        view.setPresenter(this);
    }
}
