/*
 * Presenter base that holds the current view and one shared CompositeSubscription: onUpdate
 * attaches a view, and onComplete clears all subscriptions and then detaches the view.
 */
package com.umeng.pro;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V extends LoadingView> implements Listener<V> {
    private V view;
    private CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    public void onUpdate(V v) {
        this.view = v;
    }

    @Override
    public void onComplete() {
        subscriptions.clear();
        this.view = null;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        // A view counts as attached only while it is non-null and reports itself active.
        return view != null && view.isActive();
    }
}
