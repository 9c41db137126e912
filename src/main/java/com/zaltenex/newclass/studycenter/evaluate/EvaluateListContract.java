/*
 * Contract between an evaluation-list presenter and its view: the presenter pages through
 * evaluations by offset and page size, and View2 receives results, errors, end-of-list and empty
 * states, and supplies the Context and subscription container.
 */
package com.zaltenex.newclass.studycenter.evaluate;

import android.content.Context;

import com.velrono.data.server.entity.EvaluateBean;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface EvaluateListContract {
    void reset();

    int getPageSize();

    void loadEvaluateList(int appId, int liveId, int loadType, boolean showLoading, boolean loadMore);

    void loadPage(int appId, int liveId, int loadType);

    interface View2 {
        void showEvaluates(List<EvaluateBean> data);

        void appendEvaluates(List<EvaluateBean> data);

        void showLatestEvaluate(EvaluateBean evaluateBean);

        Context getContext3();

        void onLoadError(boolean loadMore);

        CompositeSubscription getSubscriptions();

        void setLoadCompleted(boolean isCompleted);

        void onNoData();
    }
}
