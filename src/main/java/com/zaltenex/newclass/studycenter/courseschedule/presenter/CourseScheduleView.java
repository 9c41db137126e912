package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.ch0;

/**
 * Declares no methods; it serves as the view type for ScheduleViewPresenter.
 */
public interface CourseScheduleView extends ch0 {

}
