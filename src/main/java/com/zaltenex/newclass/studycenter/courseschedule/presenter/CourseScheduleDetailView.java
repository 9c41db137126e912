package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.LoadingView;
import com.umeng.pro.g20;

/**
 * Receives exactly one schedule result or one error per loadSchedule call.
 */
public interface CourseScheduleDetailView extends LoadingView {
    void showScheduleDetail(g20 scheduleData);

    void showError();
}
