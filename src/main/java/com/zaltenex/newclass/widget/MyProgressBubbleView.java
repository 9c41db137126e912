/*
 * A bubble view built from the app's progress bubble layout; it copies the bubble text into its
 * own text view and offsets itself to be centred horizontally, 5 dp down.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.PointF;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.R;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.bpb.BubbleView;

public class MyProgressBubbleView extends BubbleView {

    private TextView textView;

    public MyProgressBubbleView(@NonNull Context context) {
        super(context, com.cs.crazyschool.R.layout.progress_bubble);
        // The text id is resolved through the imported butterknife.R, while the layout above is
        // named through the app's R by its full name.
        textView = findViewById(R.id.text);
    }

    @Override
    public void setBubbleText(CharSequence charSequence) {
        super.setBubbleText(charSequence);
        textView.setText(charSequence);
    }

    @Override
    public PointF getOffset() {
        PointF pointF = super.getOffset();
        // Half the current width, negated: a 120 px wide bubble gets x = -60. Before layout the
        // width is 0.
        pointF.x = -(getWidth() >> 1);
        pointF.y = DensityUtils.dp2px(5.0F);
        return pointF;
    }

}
