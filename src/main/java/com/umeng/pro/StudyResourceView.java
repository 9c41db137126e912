/*
 * View contract for a StudyResourcePresenter: it shows a loaded resource list or an error, and
 * hands out a CompositeSubscription.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProStudyResourceBean;
import com.lorlanex.android.platform.LifecycleView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface StudyResourceView extends LifecycleView<StudyResourcePresenter>{

    void showResources(List<CSProStudyResourceBean> resList);
    void showError(Throwable e);
    CompositeSubscription getSubscriptions();
}
