/*
 * Draws a concentric marker made of two white stroked rings around a green filled disc, sized from
 * the smaller half of the view's width and height.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GuideDot extends View {

    private Paint strokePaint, fillPaint;
    /**
     * Both values are raw pixels, not dp.
     */
    private int strokeWidth = 2;
    private int gap = 4;

    public GuideDot(Context context) {
        super(context);
        initPaints();
    }

    public GuideDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GuideDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Called from every constructor; because it is public, calling it again replaces both paints
     * using the current strokeWidth.
     */
    public void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(0xff2ba454);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        float pointX = w/2f;
        float pointY = h/2f;
        // The radius is inset by half a stroke so the outer ring stays inside the bounds;
        // strokeWidth/2 is integer division, giving 1 for the default of 2. For example, a 40x30
        // view has its centre at (20,15) and an outer radius of 14.
        float radius = Math.min(pointX, pointY)-strokeWidth/2;
        canvas.drawCircle(pointX, pointY, radius, strokePaint);
        // Moves inward by one stroke plus the gap, 6px in total, so the radius of 14 becomes 8 for
        // the inner ring.
        radius -= strokeWidth+gap;
        canvas.drawCircle(pointX, pointY, radius, strokePaint);

        // The disc radius is one stroke smaller than the inner ring, 6 in the example, which
        // leaves a 1px gap inside that ring's stroke (its inner edge is at 7).
        canvas.drawCircle(pointX, pointY, radius-strokeWidth, fillPaint);
    }

}
