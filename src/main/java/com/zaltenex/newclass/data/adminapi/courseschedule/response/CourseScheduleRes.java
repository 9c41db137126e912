/*
 * Carries a single CourseScheduleInfo as data and extends AdminApiBaseData, whereas the list
 * responses CourseGoodsListRes and CourseScheduleListRes extend AdminApiBaseRes.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.response;

import com.zaltenex.newclass.data.adminapi.AdminApiBaseData;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;

public class CourseScheduleRes extends AdminApiBaseData {
    private CourseScheduleInfo data; // 课表详情信息

    public CourseScheduleInfo getData() {
        return data;
    }

    public void setData(CourseScheduleInfo data) {
        this.data = data;
    }
}
