/*
 * Draws the view's drawable as a circle, with no square corners. Each draw turns the drawable into
 * a bitmap. It scales that bitmap so it fills the largest circle that fits inside the padding,
 * centres it on that circle and paints the circle through a bitmap shader. Nothing is drawn when
 * there is no drawable, the drawable has no size, or padding leaves no room.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its drawable cropped to the largest centred circle.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Both objects are reused on every draw. Each onDraw sets a new shader and matrix on them.
     * Anti-aliasing smooths the circle's edge.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A BitmapDrawable gives back its own bitmap. Any other drawable is drawn into a new bitmap at
     * its intrinsic size. Returns null when that size is not positive, and onDraw then draws
     * nothing.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A ColorDrawable has no intrinsic size, so it is drawn into a 2×2 bitmap. Once scaled up,
        // that bitmap fills the circle with the colour.
        int width = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int height = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * super.onDraw is not called. The ImageView's own drawing, and therefore its scaleType, does
     * not apply here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = drawable == null ? null : toBitmap(drawable);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        float diameter = Math.min(contentWidth, contentHeight);
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;

        // Centre-crop the bitmap onto the circle's square.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        // Worked example: a 100×80 content area and a 200×100 bitmap give diameter 80 and scale
        // max(0.4, 0.8) = 0.8. The bitmap becomes 160×80 and is moved so its centre sits on (cx,
        // cy), which covers the 80×80 square of the circle.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // The shader works in canvas coordinates, so the local matrix places the scaled bitmap
        // over the circle. CLAMP repeats edge pixels if any part of the circle falls outside the
        // bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, bitmapPaint);
    }
}
