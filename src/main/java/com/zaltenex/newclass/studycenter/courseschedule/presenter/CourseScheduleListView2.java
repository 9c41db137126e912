package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.zaltenex.newclass.studycenter.courseschedule.CourseScheduleData;
import com.umeng.pro.ch0;

public interface CourseScheduleListView2 extends ch0 {
    void showScheduleList(CourseScheduleData scheduleData);

    /**
     * Receives only throwables that still reach the subscriber's onError callback.
     */
    void showListError(Throwable ex);
}
