package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view drawn off screen into the image that gets shared: subclasses inflate their content and
 * set the backgrounds it is drawn with.
 */
public abstract class ShareImageConentView extends FrameLayout {

    public ShareImageConentView(Context context) {
        this(context, null);
    }

    public ShareImageConentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareImageConentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the backgrounds of the content before it is drawn.
     */
    protected abstract void setLayoutBackgroud();

    /**
     * Lays the view out at the screen's width and its own height and draws it into a bitmap.
     */
    public Bitmap getShareBitmap() {
        setLayoutBackgroud();
        int width = getResources().getDisplayMetrics().widthPixels;
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getMeasuredWidth()), Math.max(1, getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
