/*
 * Draws a level meter over an icon: base is drawn whole, then a green copy of the same icon is
 * drawn clipped to a strip rising from the bottom by the fraction level/10000. Bounds and alpha go
 * to both layers, any level change invalidates so draw reruns, and stop sets the level to 0.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A microphone icon that shows the input volume: the icon is drawn faded, and the part up to the
 * level (0-10000, from the bottom) is drawn again in green over it.
 */
public class VolumeDrawable extends Drawable {
    private static final int LEVEL_COLOR = 0xFF2BD67B;

    private final Drawable base;
    private final Drawable fill;
    private final Rect clip = new Rect();

    public VolumeDrawable(Context context, int iconRes) {
        // Two separately mutated copies, so the tint set on fill shows neither on base nor on
        // other drawables loaded from the same resource.
        base = ContextCompat.getDrawable(context, iconRes).mutate();
        fill = ContextCompat.getDrawable(context, iconRes).mutate();
        // SRC_IN keeps the icon's shape from its alpha and replaces its colors with LEVEL_COLOR.
        fill.setColorFilter(new PorterDuffColorFilter(LEVEL_COLOR, PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        base.setBounds(bounds);
        fill.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    /**
     * Drops the shown volume to nothing.
     */
    public void stop() {
        setLevel(0);
    }

    @Override
    public void draw(Canvas canvas) {
        base.draw(canvas);
        Rect bounds = getBounds();
        // Height 100 at level 2500 fills 25 px; the clip below then spans bottom-25 to bottom.
        int filled = (int) (bounds.height() * (getLevel() / 10000f));
        if (filled <= 0) {
            return;
        }
        clip.set(bounds.left, bounds.bottom - filled, bounds.right, bounds.bottom);
        // save and restore keep the clip from limiting whatever the canvas draws after this
        // drawable.
        canvas.save();
        canvas.clipRect(clip);
        fill.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return base.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return base.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        base.setAlpha(alpha);
        fill.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        base.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
