/*
 * Looks up the three views of a stage row once, so a holder can keep them as final fields instead
 * of searching on every bind.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;

/**
 * Views of a course-schedule stage row (course_schedule_item_stage): bottomDivider the divider below a
 * collapsed stage, expandIcon the expand arrow, tvStageName the stage name.
 */
public final class CourseScheduleStageItemBinding {

    public final View bottomDivider;

    public final ImageView expandIcon;

    public final TextView tvStageName;

    private CourseScheduleStageItemBinding(View bottomDivider, ImageView expandIcon, TextView tvStageName) {
        this.bottomDivider = bottomDivider;
        this.expandIcon = expandIcon;
        this.tvStageName = tvStageName;
    }

    /**
     * Fails at once with a NullPointerException naming the layout if any of the three ids is
     * missing, rather than leaving a null field to fail later.
     */
    public static CourseScheduleStageItemBinding bind(View rootView) {
        View divider = rootView.findViewById(R.id.bottom_divider);
        ImageView expandIcon = rootView.findViewById(R.id.expand_icon);
        TextView stageName = rootView.findViewById(R.id.tv_stage_name);
        if (divider == null || expandIcon == null || stageName == null) {
            throw new NullPointerException("Missing required view in course_schedule_item_stage");
        }
        return new CourseScheduleStageItemBinding(divider, expandIcon, stageName);
    }
}
