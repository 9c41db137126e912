package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.bh0;

/**
 * Implemented by CourseScheduleDetailPresenter; declares nothing beyond what bh0 already requires.
 */
public interface CourseScheduleDetailContract extends
        bh0<CourseScheduleDetailView> {
}
