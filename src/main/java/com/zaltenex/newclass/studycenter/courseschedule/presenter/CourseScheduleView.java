/*
 * Loading-capable view with no extra callbacks, driven by ScheduleViewPresenter.
 */
package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.LoadingView;

public interface CourseScheduleView extends LoadingView {

}
