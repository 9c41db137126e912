/*
 * Drawable that paints one bitmap at its top-left corner and reports the bitmap's size as both
 * intrinsic and minimum size. A null bitmap draws nothing and reports 0 by 0.
 */
package com.zaltenex.android.ebookviewsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 图片drawable
 *
 */
public class ImageDrawable extends Drawable {

    private Bitmap bitmap;
    private int width;
    private int height;

    public ImageDrawable(Bitmap map) {
        // Width and height are read once here, so a bitmap changed later keeps its old reported
        // size.
        this.bitmap = map;
        if (map != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // Drawn at (0,0) without scaling or paint, so setBounds, setAlpha and setColorFilter
            // have no effect.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the bitmap holds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }
}
