package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Maps node classes to view types 1, 2 and 3. Each type must equal the one its provider reports;
 * for example, LiveVideoLessonDelegate returns 3 from getItemViewType().
 */
public class CourseScheduleMultiTypeAdapter extends BaseNodeAdapter {

    public CourseScheduleMultiTypeAdapter() {
        super();
        addNodeProvider(new StageItemProvider());
        addNodeProvider(new LessonItemProvider());
        addNodeProvider(new LiveVideoLessonDelegate());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        BaseNode node = list.get(position);
        // Stays -1 for any other node class.
        int type = -1;
        if (node instanceof CourseScheduleStageItem) {
            type = 1;
        } else if (node instanceof CourseScheduleLessonItem) {
            type = 2;
        } else if (node instanceof PlaybackVideoItem) {
            type = 3;
        }
        return type;
    }
}
