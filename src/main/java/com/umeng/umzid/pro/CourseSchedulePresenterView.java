package com.umeng.umzid.pro;

import com.umeng.pro.LoadingView;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;

import java.util.List;

/**
 * 课表查询视图
 *
 */
public interface CourseSchedulePresenterView extends LoadingView {
    /**
     * 显示课程表
     */
    void showCourseSchedules(List<CourseScheduleInfo> days);

    /**
     * 显示错误信息
     */
    void showError(Throwable throwable);
}
