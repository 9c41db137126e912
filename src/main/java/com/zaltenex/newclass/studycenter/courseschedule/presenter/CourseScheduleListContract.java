/*
 * Listener contract for the schedule list view, adding a per-goods list loader.
 */
package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.Listener;

public interface CourseScheduleListContract extends
        Listener<CourseScheduleListView2> {
    /**
     * 加载课表列表
     */
    void loadScheduleList(int goodsId);
}
