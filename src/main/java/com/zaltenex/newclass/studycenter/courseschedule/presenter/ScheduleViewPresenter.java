package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.yg0;

/**
 * Declares no members; all behaviour comes from yg0 and the interfaces.
 */
public class ScheduleViewPresenter extends yg0<CourseScheduleView> implements
        ScheduleBasePresenter<CourseScheduleView> {
}
