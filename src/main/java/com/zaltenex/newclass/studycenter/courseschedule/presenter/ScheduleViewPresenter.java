/*
 * Presenter for CourseScheduleView that adds nothing to BasePresenter or ScheduleBasePresenter.
 */
package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.BasePresenter;

public class ScheduleViewPresenter extends BasePresenter<CourseScheduleView> implements
        ScheduleBasePresenter<CourseScheduleView> {
}
