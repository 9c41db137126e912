package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The connector drawn left of a tree row: a dot for a node, with the vertical line cut at the
 * last child; a level-0 node shows its expanded state.
 */
public class TreeNodeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private boolean isLast;
    private boolean expanded;

    public TreeNodeView(Context context) {
        this(context, null);
    }

    public TreeNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setState(boolean expanded) {
        this.expanded = expanded;
        invalidate();
    }

    /**
     * Redraws with the level and last-child flag set.
     */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = 4 * getResources().getDisplayMetrics().density;
        if (level > 0) {
            canvas.drawLine(cx, 0, cx, isLast ? cy : getHeight(), paint);
        } else if (expanded) {
            canvas.drawLine(cx, cy, cx, getHeight(), paint);
        }
        canvas.drawCircle(cx, cy, level > 0 ? radius / 2 : radius, paint);
    }
}
