/*
 * View contract that shows a resource list or an error, and exposes its CompositeSubscription to
 * callers.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProResource;
import com.lorlanex.android.platform.LifecycleView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface CSProResourceView extends LifecycleView<CSProResourcePresenter> {
    void showResources(List<CSProResource> resources);

    CompositeSubscription getSubscriptions();

    void showError(Throwable e);
}
