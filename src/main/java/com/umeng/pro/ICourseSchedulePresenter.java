package com.umeng.pro;

/**
 * Loads one course schedule by its id.
 */
public interface ICourseSchedulePresenter {

    void loadCourseSchedule(int courseId);
}
