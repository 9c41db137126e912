/*
 * Carries the stages of a schedule as a list of StageDetailInfo under data and extends
 * AdminApiBaseData; each stage in turn holds its own lessons.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.response;

import com.zaltenex.newclass.data.adminapi.AdminApiBaseData;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.StageDetailInfo;

import java.util.List;

public class CourseScheduleStageListRes extends AdminApiBaseData {
    private List<StageDetailInfo> data;

    public List<StageDetailInfo> getData() {
        return data;
    }

    public void setData(List<StageDetailInfo> data) {
        this.data = data;
    }
}
