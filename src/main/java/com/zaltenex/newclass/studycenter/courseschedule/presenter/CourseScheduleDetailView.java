/*
 * View callbacks for schedule detail: successful data goes to showScheduleDetail, any failure to
 * showError.
 */
package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.LoadingView;
import com.umeng.pro.CourseScheduleDetailData;

public interface CourseScheduleDetailView extends LoadingView {
    void showScheduleDetail(CourseScheduleDetailData scheduleData);

    void showError();
}
