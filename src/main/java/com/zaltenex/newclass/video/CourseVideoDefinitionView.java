/*
 * Shows three selectable video definition options (high, normal, low) inflated from a layout, and
 * reports the chosen level to a listener. A click marks that option selected, notifies the
 * listener with its level constant, and then records the click with the SensorsData auto-track
 * helper. updateAvailability hides each option whose URL is empty and marks the given level
 * selected.
 */
package com.zaltenex.newclass.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cs.crazyschool.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseVideoDefinitionView extends RelativeLayout {

    /**
     * Levels 1 to 3 are passed to the listener and to setDefinitionShowStateByType; any other
     * value selects nothing.
     */
    private static final int DEFINITION_HIGH_LEVEL = 1;
    private static final int DEFINITION_NORMAL_LEVEL = 2;
    private static final int DEFINITION_LOW_LEVEL = 3;

    private View highDefinitionView;
    private View normalDefinitionView;
    private View lowDefinitionView;

    private OnDefinitionClickListener definitionClickListener;

    public interface OnDefinitionClickListener {
        void onDefinitionSelected(int definitionType);
    }

    public CourseVideoDefinitionView(Context context) {
        this(context, null);
    }

    public CourseVideoDefinitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.course_horizontal_video_definition_layout, this, true);
        highDefinitionView = findViewById(R.id.course_horizontal_high_definition_view);
        normalDefinitionView = findViewById(R.id.course_horizontal_normal_definition_view);
        lowDefinitionView = findViewById(R.id.course_horizontal_low_definition_view);

        // Each handler updates the selection before notifying the listener, so the listener sees
        // the new state already shown. With no listener set, the click still changes the
        // selection.
        highDefinitionView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setDefinitionShowStateByType(DEFINITION_HIGH_LEVEL);
                if (definitionClickListener != null) {
                    definitionClickListener.onDefinitionSelected(DEFINITION_HIGH_LEVEL);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        normalDefinitionView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setDefinitionShowStateByType(DEFINITION_NORMAL_LEVEL);
                if (definitionClickListener != null) {
                    definitionClickListener.onDefinitionSelected(DEFINITION_NORMAL_LEVEL);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lowDefinitionView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setDefinitionShowStateByType(DEFINITION_LOW_LEVEL);
                if (definitionClickListener != null) {
                    definitionClickListener.onDefinitionSelected(DEFINITION_LOW_LEVEL);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnCourseVideoDefinitionClickListener(OnDefinitionClickListener listener) {
        definitionClickListener = listener;
    }

    /**
     * A null or empty URL makes its option GONE. The selection is applied without checking
     * visibility, so a hidden option can end up marked selected.
     */
    public void updateAvailability(String hlUrl, String nlUrl, String llUrl, int definitionType) {
        if (TextUtils.isEmpty(hlUrl)) {
            highDefinitionView.setVisibility(GONE);
        } else {
            highDefinitionView.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(nlUrl)) {
            normalDefinitionView.setVisibility(GONE);
        } else {
            normalDefinitionView.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(llUrl)) {
            lowDefinitionView.setVisibility(GONE);
        } else {
            lowDefinitionView.setVisibility(VISIBLE);
        }
        setDefinitionShowStateByType(definitionType);
    }


    /**
     * Levels 1 to 3 each leave exactly one option selected. An unknown level leaves the previous
     * selection unchanged.
     */
    private void setDefinitionShowStateByType(int definitionType) {
        switch (definitionType) {
            case DEFINITION_HIGH_LEVEL:
                highDefinitionView.setSelected(true);
                normalDefinitionView.setSelected(false);
                lowDefinitionView.setSelected(false);
                break;
            case DEFINITION_NORMAL_LEVEL:
                highDefinitionView.setSelected(false);
                normalDefinitionView.setSelected(true);
                lowDefinitionView.setSelected(false);
                break;
            case DEFINITION_LOW_LEVEL:
                highDefinitionView.setSelected(false);
                normalDefinitionView.setSelected(false);
                lowDefinitionView.setSelected(true);
                break;
        }
    }
}
