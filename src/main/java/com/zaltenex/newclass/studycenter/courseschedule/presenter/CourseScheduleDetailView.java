package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.ch0;
import com.umeng.pro.g20;

/**
 * Receives exactly one schedule result or one error per loadSchedule call.
 */
public interface CourseScheduleDetailView extends ch0 {
    void showScheduleDetail(g20 scheduleData);

    void showError();
}
