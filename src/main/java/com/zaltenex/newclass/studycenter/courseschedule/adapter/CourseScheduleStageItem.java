/*
 * Top-level tree node for one course stage, holding the stage record and its lesson nodes, which
 * are null when the stage has no lessons. It starts collapsed, and buildScheduleItems sets its
 * final expanded state.
 */
package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseScheduleStageItem extends BaseExpandNode {
    private List<BaseNode> children;
    private DBCourseScheduleStage stage;

    public CourseScheduleStageItem(List<BaseNode> children, DBCourseScheduleStage stage) {
        this.children = children;
        this.stage = stage;
        this.setExpanded(false);
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }

    public DBCourseScheduleStage getStage() {
        return stage;
    }
}
