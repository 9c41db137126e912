package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import com.umeng.pro.sd;
import com.umeng.pro.yd;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Maps node classes to view types 1, 2 and 3. Each type must equal the one its provider reports;
 * for example, LiveVideoLessonDelegate returns 3 from d().
 */
public class CourseScheduleMultiTypeAdapter extends sd {

    public CourseScheduleMultiTypeAdapter() {
        super();
        a(new StageItemProvider());
        a(new LessonItemProvider());
        a(new LiveVideoLessonDelegate());
    }

    @Override
    protected int a(@NotNull List<? extends yd> list, int position) {
        yd node = list.get(position);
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
