/*
 * Image view that shows one of five signal-strength images, chosen by SignalLevel ordinal; every
 * constructor starts it at VeryGood.
 */
package com.zaltenex.edu.module.signal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zaltenex.edu.R;
import com.umeng.pro.SignalLevel;

public class SignalView extends ImageView {

    /**
     * Indexed by SignalLevel ordinal, so every SignalLevel constant must have an ordinal from 0 to 4, in the same
     * order as these five images.
     */
    private int[] signals = {R.drawable.lc_title_signal_1, R.drawable.lc_title_signal_2,
            R.drawable.lc_title_signal_3, R.drawable.lc_title_signal_4,
            R.drawable.lc_title_signal_5};

    public SignalView(Context context) {
        super(context);
        initView();
    }

    public SignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Runs in each constructor, so the view has an image before the first setLevel call.
        setLevel(SignalLevel.VeryGood);
    }

    public void setLevel(SignalLevel level) {
        // A null level keeps the current image instead of throwing.
        if (level == null) {
            return;
        }
        // ordinal() indexes the array directly, e.g. ordinal 2 shows lc_title_signal_3.
        setImageResource(signals[level.ordinal()]);
    }
}
