/*
 * Shows a small popup of fixed size, 140 by 50 dp, that displays the course-hiding tip. It sets
 * its own content layout and transparent background, tapping the tip text dismisses it, and
 * touches outside the popup are enabled.
 */
package com.zaltenex.newclass.studycenter.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.widget.CustomPopupWindow;

public class CourseHideTipsWindow extends CustomPopupWindow {
    private TextView tipsText;

    public CourseHideTipsWindow(Context context) {
        super(context);
        setContentView(R.layout.sc_home_popup_course_hide_tips);
        // The background is transparent, so only the drawing in the content layout shows.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_background));
        tipsText = (TextView) findViewById(R.id.text_course_hide_tips);
        tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The sizes are given in dp and converted to pixels for the current screen density.
        setWidth(DensityUtils.dpToPx(context, 140f));
        setHeight(DensityUtils.dpToPx(context, 50.f));
        setOutsideTouchable(true);
    }
}
