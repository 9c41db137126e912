package com.umeng.pro;

import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanRes;
import com.lorlanex.android.platform.LifecycleView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * View side of the CSPro study plan calendar. startLoad and stopLoad bracket the plan days and
 * adding to today; startLoadPlanDetails and stopLoadPlanDetails bracket one day's tasks.
 */
public interface StudyPlanView extends LifecycleView<StudyPlanPresenter> {

    CompositeSubscription getSubscriptions();

    void showStudyPlans(List<CSProStudyPlanRes.StudyPlan> studyPlans);

    void showStudyPlansError(Throwable throwable);

    void startLoadPlanDetails();

    void stopLoadPlanDetails();

    void showPlanDetails(List<CSProStudyPlanDetailRes.StudyPlanDetail> data, String date, int stage);

    void showPlanDetailsError(Throwable throwable, String date);

    void onAddedToToday(long planDetailId);

    void onAddToTodayError(Throwable throwable);
}
