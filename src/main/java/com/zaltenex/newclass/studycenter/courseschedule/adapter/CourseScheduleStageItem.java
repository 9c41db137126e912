package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.umeng.pro.xd;
import com.umeng.pro.yd;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Stage row. A stage without lessons is built with null children.
 */
public class CourseScheduleStageItem extends xd {
    private List<yd> children;
    private DBCourseScheduleStage stage;

    public CourseScheduleStageItem(List<yd> children, DBCourseScheduleStage stage) {
        this.children = children;
        this.stage = stage;
        this.a(false);
    }

    @Nullable
    @Override
    public List<yd> a() {
        return children;
    }

    public DBCourseScheduleStage getStage() {
        return stage;
    }
}
