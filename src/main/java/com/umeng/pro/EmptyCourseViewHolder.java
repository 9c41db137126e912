package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.lorlanex.android.service.RouterNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The row for a user without goods; its button goes to the course home to pick courses.
 */
public class EmptyCourseViewHolder extends BaseItemViewHolder<EmptyCourseItem> {
    private View chooseCourseView;

    public EmptyCourseViewHolder(Context context, View itemView) {
        super(itemView);
        chooseCourseView = itemView.findViewById(R.id.btn_study);
    }

    @Override
    public void bindData(final Context context, EmptyCourseItem item, int position) {
        chooseCourseView.setOnClickListener(v -> {
            RouterNavigator.openHome(context, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
