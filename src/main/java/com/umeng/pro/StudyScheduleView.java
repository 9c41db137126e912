/*
 * Callbacks a study-schedule screen must implement: display of the schedule bean and of remaining
 * and studied times in seconds, with separate hooks for general, load and save errors, plus access
 * to its RxJava subscriptions.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProStudyScheduleBean;
import com.lorlanex.android.platform.LifecycleView;

import rx.subscriptions.CompositeSubscription;

public interface StudyScheduleView extends LifecycleView<StudyScheduleContract> {

    CompositeSubscription getSubscriptions();

    void onError(Throwable e);

    void showSchedule(CSProStudyScheduleBean bean);

    void showRemainTime(long seconds);

    void showStudyTime(long seconds);

    void onLoadFailed(Throwable throwable);

    void onSaveFailed(Throwable throwable);
}
