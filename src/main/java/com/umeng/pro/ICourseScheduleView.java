package com.umeng.pro;

import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;

/**
 * A page that shows one course schedule, as CourseSchedulePresenter loads it.
 */
public interface ICourseScheduleView extends LoadingView {

    void showCourseSchedule(CourseScheduleInfo scheduleInfo);

    void showLoadError(Throwable e);
}
