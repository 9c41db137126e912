/*
 * Draws a translucent rounded panel for the microphone countdown, and its look depends on count.
 * At count 29 or below, it draws a shadowed rounded rectangle inset by stepX/stepY times count. At
 * count 30 or above, it draws a frozen panel with fading alpha and blends a bitmap over it at
 * rising alpha.
 */
package com.zaltenex.edu.module.actionbar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenex.edu.R;

public class MicCountdonwView extends View {
    private Paint paint;
    private float maxX, maxY, stepX, stepY;
    private Rect srcRect;
    private Rect dstRect;
    /**
     * The view size is cached on the first draw. This flag is set only in the constructor, so
     * later size changes are not picked up.
     */
    private boolean sizeInvalid;
    private int count;
    private Bitmap bitmap;

    public MicCountdonwView(Context context) {
        this(context, null);
    }

    public MicCountdonwView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.lc_backgroundcolor));
        paint.setAlpha(145);
        paint.setAntiAlias(true);
        sizeInvalid = true;
        stepX = 0;
        stepY = 0;
        // Software rendering is used because setShadowLayer on shapes is ignored by hardware
        // acceleration before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(145);
        int shadowWidth = 30;
        int radius = 42;

        if (sizeInvalid) {
            // The 30-pixel shadow is removed from each side. For example, a 300x200 view gives
            // maxX 240 and maxY 140.
            maxX = getWidth() - shadowWidth * 2;
            maxY = getHeight() - shadowWidth * 2;
            sizeInvalid = false;
        }

        //绘制阴影部分
        if (count <= 29) { //缩放前
            paint.setShadowLayer(shadowWidth, 0, 0, Color.DKGRAY);
            canvas.drawRoundRect(
                    new RectF(stepX * count + shadowWidth, stepY * count + shadowWidth, maxX - stepX * count + shadowWidth, maxY - stepY * count + shadowWidth),
                    radius, radius, paint);
        } else { //缩放后
            radius *= 2;

            // The panel fades as count grows: count 30 gives alpha 125, and count 40 gives 95.
            paint.setAlpha(215 - 3 * count);
            canvas.drawRoundRect(
                    new RectF(stepX * 30 + shadowWidth, stepY * 30 + shadowWidth, maxX - stepX * 30 + shadowWidth, maxY - stepY * 30 + shadowWidth),
                    radius, radius, paint);

            paint.setShadowLayer(0, 0, 0, Color.WHITE); //不需要阴影了
            // The bitmap fades in: count 30 gives alpha 7, and count 40 gives 87.
            paint.setAlpha(7 + 8 * (count - 30));

            // The source rectangle is computed once from the bitmap's size, which assumes the
            // bitmap stays the same from then on.
            if (srcRect == null) {
                int srcW = bitmap.getWidth();
                int srcH = bitmap.getHeight();
                srcRect = new Rect(0, 0, srcW, srcH);
            }

            //不知道为什么比正常的小几个像素，强制增加几个像素进去
            dstRect = new Rect(
                    (int) (stepX * 30 + shadowWidth / 2f),
                    (int) (stepY * 30 + shadowWidth / 2f),
                    (int) (maxX - stepX * 30 + shadowWidth / 2f + 30),
                    (int) (maxY - stepY * 30 + shadowWidth / 2f + 30));

            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }
}
