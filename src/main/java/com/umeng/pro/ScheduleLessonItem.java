/*
 * Leaf node for a tree adapter that wraps one ScheduleLesson, with its index and total set after
 * construction.
 */
package com.umeng.pro;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.ScheduleLesson;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ScheduleLessonItem extends BaseNode {
    //标题
    private String title;
    //第几课
    private int index;
    //共几课
    private int total;
    private ScheduleLesson lesson;

    /**
     * index and total stay 0 until setIndex and setTotal are called.
     */
    public ScheduleLessonItem(ScheduleLesson lesson) {
        this.lesson = lesson;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * title has no setter or constructor argument, so this returns null.
     */
    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public ScheduleLesson getLesson() {
        return lesson;
    }

    /**
     * Returning null marks this node as a leaf with no children.
     */
    @Override
    @Nullable
    public List<BaseNode> getChildNode() {
        return null;
    }

    public int getTotal() {
        return total;
    }
}
