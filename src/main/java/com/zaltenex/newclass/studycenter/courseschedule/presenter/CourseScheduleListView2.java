/*
 * View callbacks for the schedule list: showScheduleList receives combined schedule and category
 * state, and showListError receives the failure.
 */
package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.zaltenex.newclass.studycenter.courseschedule.CourseScheduleData;
import com.umeng.pro.LoadingView;

public interface CourseScheduleListView2 extends LoadingView {
    void showScheduleList(CourseScheduleData scheduleData);

    void showListError(Throwable ex);
}
