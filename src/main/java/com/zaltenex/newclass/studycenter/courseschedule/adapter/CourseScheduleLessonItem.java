/*
 * Tree node for one lesson inside a stage. It carries the lesson record, an optional list of
 * playback-video child nodes, its 1-based position within the stage and a child-click listener.
 * buildScheduleItems sets its expanded flag, which it inherits from BaseExpandNode.
 */
package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import android.view.View;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseScheduleLessonItem extends BaseExpandNode {
    private DBScheduleLesson lesson;
    private List<BaseNode> children;
    private int position;

    public CourseScheduleLessonItem(DBScheduleLesson lesson, List<BaseNode> children) {
        this.lesson = lesson;
        this.children = children;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // This is null for lessons built without playback videos.
        return children;
    }

    /**
     * Set to the lesson's index within its stage plus one.
     */
    public void setPosition(int position) {
        this.position = position;
    }
    public int getPosition() {
        return position;
    }

    public DBScheduleLesson getLesson() {
        return lesson;
    }

    public OnItemChildClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    public OnItemChildClickListener listener;

    public void setStatus(int status) {
    }

    public void setClickListener(View.OnClickListener listener) {
    }

    public void setTitle(String title) {
    }
}
