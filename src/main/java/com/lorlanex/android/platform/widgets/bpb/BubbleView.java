package com.lorlanex.android.platform.widgets.bpb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * A bubble for BubbleProgressBar made from a layout. It is not attached to a window: draw
 * measures and lays it out, then paints it at the given point moved by getOffset.
 */
public class BubbleView extends FrameLayout implements BubbleRenderer {

    private CharSequence bubbleText;

    public BubbleView(@NonNull Context context, @LayoutRes int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }

    public void setBubbleText(CharSequence text) {
        this.bubbleText = text;
    }

    public CharSequence getBubbleText() {
        return bubbleText;
    }

    /**
     * Where the bubble's top-left corner goes relative to the drawing point; (0, 0) by default.
     */
    public PointF getOffset() {
        return new PointF(0, 0);
    }

    @Override
    public void setText(CharSequence text) {
        setBubbleText(text);
    }

    @Override
    public void draw(Canvas canvas, float x, float y) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        PointF offset = getOffset();
        canvas.save();
        canvas.translate(x + offset.x, y + offset.y);
        draw(canvas);
        canvas.restore();
    }
}
