/*
 * Glide transformation that returns a copy of the bitmap with rounded corners. The copy has the
 * source's size. Pixels inside the rectangle inset by margin on each side are painted through a
 * shader of the source, using a rounded rectangle of the given radius. The area outside that
 * rectangle is not drawn.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the image's corners with the given radius (px), leaving
 * margin (px) transparent around it.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The output bitmap is taken from Glide's pool when possible. A new ARGB_8888 bitmap is
        // created only when the pool has none.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader is not moved, so each pixel stays where it was in the source. The margin
        // crops the image rather than shrinking it.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this string to tell transformations apart in its cache. Both radius and
        // margin are part of it, so differently shaped results are not mixed up.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
