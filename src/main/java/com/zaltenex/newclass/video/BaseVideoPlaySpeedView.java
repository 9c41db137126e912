/*
 * Builds a vertical column of six tappable speed labels in code, with one TextView per entry of
 * the parallel arrays SPEED_LABELS and SPEED_VALUES. Each tap runs a fixed order: it highlights
 * the tapped label, stores its index through CommonPreferences, calls the subclass hook
 * onSpeedIndexChanged and finally notifies the listener. Calling setCurrentSelectedView from
 * outside only moves the highlight. It neither stores the index nor notifies anyone, so a screen
 * can use it to restore a saved speed.
 */
package com.zaltenex.newclass.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.storage.CommonPreferences;

/**
 * Landscape panel listing the six playback speeds. The chosen index (0 to 5, into SPEED_LABELS and
 * SPEED_VALUES) is stored as the media play speed and reported to the listener with its rate and
 * label.
 */
public abstract class BaseVideoPlaySpeedView extends LinearLayout {

    /**
     * The two arrays are read at the same index, so their order and length must stay matched. For
     * example, index 4 is "1.5X" in the labels and 1.5f in the rates.
     */
    public static final String[] SPEED_LABELS = {"0.8X", "1.0X", "1.2X", "1.3X", "1.5X", "2.0X"};

    public static final float[] SPEED_VALUES = {0.8f, 1.0f, 1.2f, 1.3f, 1.5f, 2.0f};

    public interface OnSpeedItemClickListener {
        void onSpeedSelected(float rate, String label);
    }

    /**
     * The constructor fills this in index order, so speedViews[i] always shows SPEED_LABELS[i].
     */
    private final TextView[] speedViews = new TextView[SPEED_LABELS.length];

    private OnSpeedItemClickListener speedItemClickListener;

    public BaseVideoPlaySpeedView(Context context) {
        this(context, null);
    }

    public BaseVideoPlaySpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.course_horizontal_video_speed_root_view);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        // 40dp converted to pixels is used as the side padding, and a quarter of it as each
        // label's top and bottom padding. At density 2.0 that is 80px at the sides and 20px above
        // and below each label.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        for (int i = 0; i < SPEED_LABELS.length; i++) {
            // Each click handler keeps its own copy of the loop index, so each label reports its
            // own speed.
            final int index = i;
            TextView speedView = new TextView(context);
            speedView.setText(SPEED_LABELS[i]);
            speedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            speedView.setGravity(Gravity.CENTER);
            speedView.setPadding(0, padding / 4, 0, padding / 4);
            speedView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight and the stored index are updated before either callback runs,
                    // so the subclass and the listener both see the new speed already in place.
                    // The subclass hook runs before the external listener.
                    setCurrentSelectedView(index);
                    CommonPreferences.getInstance().setMediaPlaySpeed(index);
                    onSpeedIndexChanged(index);
                    if (speedItemClickListener != null) {
                        speedItemClickListener.onSpeedSelected(SPEED_VALUES[index], SPEED_LABELS[index]);
                    }
                }
            });
            speedViews[i] = speedView;
            addView(speedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnCourseVideoSpeedItemClickListener(OnSpeedItemClickListener listener) {
        this.speedItemClickListener = listener;
    }

    /**
     * Marks the speed at this index; an index outside 0 to 5 marks 1.0X.
     */
    public void setCurrentSelectedView(int index) {
        // Index 1 is 1.0X in both arrays. A stored value such as -1 or 6 therefore shows 1.0X
        // instead of failing on the array.
        if (index < 0 || index >= speedViews.length) {
            index = 1;
        }
        for (int i = 0; i < speedViews.length; i++) {
            // Exactly one label ends up selected and blue, and every other label is reset to
            // white.
            speedViews[i].setSelected(i == index);
            speedViews[i].setTextColor(i == index ? 0xFF1E90FF : Color.WHITE);
        }
    }

    /**
     * Called after the user chose the speed at newIndex and it was stored.
     */
    protected abstract void onSpeedIndexChanged(int newIndex);
}
