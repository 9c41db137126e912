package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.bh0;

/**
 * Implemented by CourseScheduleListPresenter; goodsId selects whose schedules are loaded.
 */
public interface CourseScheduleListContract extends
        bh0<CourseScheduleListView2> {
    /**
     * 加载课表列表
     */
    void loadScheduleList(int goodsId);
}
