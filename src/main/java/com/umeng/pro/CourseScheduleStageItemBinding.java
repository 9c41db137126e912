package com.umeng.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;

/**
 * Views of a course-schedule stage row (course_schedule_item_stage): a the divider below a
 * collapsed stage, b the expand arrow, c the stage name.
 */
public final class CourseScheduleStageItemBinding {

    public final View a;

    public final ImageView b;

    public final TextView c;

    private CourseScheduleStageItemBinding(View a, ImageView b, TextView c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public static CourseScheduleStageItemBinding a(View rootView) {
        View divider = rootView.findViewById(R.id.bottom_divider);
        ImageView expandIcon = rootView.findViewById(R.id.expand_icon);
        TextView stageName = rootView.findViewById(R.id.tv_stage_name);
        if (divider == null || expandIcon == null || stageName == null) {
            throw new NullPointerException("Missing required view in course_schedule_item_stage");
        }
        return new CourseScheduleStageItemBinding(divider, expandIcon, stageName);
    }
}
