/*
 * Listener contract binding the schedule detail presenter to CourseScheduleDetailView.
 */
package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.Listener;

public interface CourseScheduleDetailContract extends
        Listener<CourseScheduleDetailView> {
}
