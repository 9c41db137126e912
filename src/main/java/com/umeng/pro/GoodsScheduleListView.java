package com.umeng.pro;

import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;

import java.util.List;

/**
 * A goods page that shows each of the goods' course schedules as a tab.
 */
public interface GoodsScheduleListView extends LoadingView {

    void showScheduleList(List<CourseScheduleInfo> scheduleList);

    void showLoadError(Throwable e);
}
