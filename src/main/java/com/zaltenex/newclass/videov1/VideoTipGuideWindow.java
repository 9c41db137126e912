/*
 * Guide popup built from a layout through GuideWindow, shown centred over a parent view and closed
 * by its try button.
 */
package com.zaltenex.newclass.videov1;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.widget.GuideWindow;

public class VideoTipGuideWindow extends GuideWindow {
    private Button tryButton;

    public VideoTipGuideWindow(Context context) {
        super(context, R.layout.layout_video_tip_guide_window);

        tryButton = (Button) getContentView().findViewById(R.id.try_button);
        // The try button only dismisses the guide and records the click.
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView leftText = (TextView) getContentView().findViewById(R.id.left_text);
    }

    /**
     * Shows nothing when parent is null or not yet attached to a window, because showAtLocation
     * needs the parent's window token. Otherwise it centres the popup with no offset.
     */
    public void show(View parent) {
        if (parent != null && parent.getWindowToken() != null) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
}
