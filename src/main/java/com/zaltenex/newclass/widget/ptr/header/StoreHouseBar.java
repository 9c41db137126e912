/*
 * Draws one bar as a line from lineStart to lineEnd with its own Paint, and fades that paint as an
 * Animation: startAnimation stores the alpha bounds and starts it, and each later
 * getTransformation call reaches applyTransformation, which sets the alpha that draw uses.
 */
package com.zaltenex.newclass.widget.ptr.header;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class StoreHouseBar extends Animation {

    public PointF position;
    public float offsetX;
    private PointF lineStart;
    private PointF lineEnd;
    private Paint paint;
    private float fromAlpha;
    private float toAlpha;

    public void randomizeOffset(int range) {
        // nextInt(range) gives 0 to range - 1, so offsetX ends up between 1 and range; range must
        // be positive.
        this.offsetX = -new Random().nextInt(range) + range;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        this.setAlpha(fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
    }

    public void startAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        super.start();
    }

    public void setAlpha(float alpha) {
        paint.setAlpha((int) (255 * alpha));
    }

    public void draw(Canvas c) {
        c.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, paint);
    }
}
