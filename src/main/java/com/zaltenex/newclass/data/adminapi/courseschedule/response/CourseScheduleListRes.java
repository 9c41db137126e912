/*
 * Wraps a list of CourseScheduleInfo under data, on top of AdminApiBaseRes; getData returns the
 * stored list, which is null until set.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.response;

import com.zaltenex.newclass.data.adminapi.AdminApiBaseRes;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;

import java.util.List;

public class CourseScheduleListRes extends AdminApiBaseRes {
    private List<CourseScheduleInfo> data;

    public List<CourseScheduleInfo> getData() {
        return data;
    }

    public void setData(List<CourseScheduleInfo> data) {
        this.data = data;
    }
}
