/*
 * A vertical RecyclerView that shows a course schedule as stage sections with lesson rows beneath
 * them. The static getScheduleNodeList turns a CourseScheduleInfo into StageListSection nodes
 * holding ScheduleLessonItem children. setData then passes that list to the ScheduleLessonAdapter
 * set up in init. All three constructors call init, so the adapter and layout manager exist
 * however the view is created.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.ScheduleLesson;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.StageDetailInfo;
import com.umeng.pro.ScheduleLessonAdapter;
import com.umeng.pro.ScheduleLessonItem;
import com.umeng.pro.StageListSection;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailScheduleListView extends RecyclerView {
    private ScheduleLessonAdapter mAdapter;

    public GoodsDetailScheduleListView(@NonNull Context context) {
        super(context);
        init();
    }

    public GoodsDetailScheduleListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsDetailScheduleListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mAdapter = new ScheduleLessonAdapter();
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setAdapter(mAdapter);
        // Nested scrolling is turned off, so this list does not take part in nested scrolling with
        // a scrolling parent.
        setNestedScrollingEnabled(false);
    }

    public void setData(List<BaseNode> nodes) {
        // mAdapter is assigned in init from every constructor.
        if (mAdapter != null) {
            mAdapter.setList(nodes);
        }
    }

    public static List<BaseNode> getScheduleNodeList(CourseScheduleInfo scheduleInfo) {
        // Returns null when the stage list is null or empty, so callers must check for null before
        // calling setData.
        if (scheduleInfo.getStages() != null && scheduleInfo.getStages().size() > 0) {
            List<BaseNode> nodes = new ArrayList<>(scheduleInfo.getStages().size());
            for (int index = 0; index < scheduleInfo.getStages().size(); index++) {
                StageDetailInfo stage = scheduleInfo.getStages().get(index);
                BaseExpandNode titleNode;
                // A stage with no lessons still gets a section, built with null children.
                if (stage.getLessons() == null || stage.getLessons().size() <= 0) {
                    titleNode  = new StageListSection(null, stage);
                } else {
                    List<BaseNode> items = new ArrayList<>(stage.getLessons().size());
                    for (int itemIndex = 0; itemIndex < stage.getLessons().size(); itemIndex++) {
                        ScheduleLesson lesson = stage.getLessons().get(itemIndex);
                        ScheduleLessonItem item = new ScheduleLessonItem(lesson);
                        // Every item gets the schedule's category id through setTotal, whatever
                        // its own lesson data.
                        item.setTotal(scheduleInfo.getCategoryId());
                        // Lesson numbers start at 1 within each stage, so a stage's third lesson
                        // gets index 3.
                        item.setIndex(itemIndex + 1);
                        items.add(item);
                    }
                    titleNode  = new StageListSection(items, stage);
                }

                // only the first stage starts expanded
                titleNode.setExpanded(index == 0);
                nodes.add(titleNode);
            }
            return nodes;
        }
        return null;
    }
}
