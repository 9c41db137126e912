/*
 * Collects the settings for one guide overlay: the views to highlight, each with its shape,
 * optional tip and offsets, plus a clickable rectangle for each, two click listeners, the cancel
 * flag and the mask color. Each addTarget call copies the view's screen position and measured size
 * into a Highlight right away, so targets must already be laid out, and later moves of the view
 * are not seen. The shape list and the rectangle list grow together, one entry each per target,
 * and the overlay view reads both.
 */
package com.lorlanex.android.platform.widgets.guide;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class GuideConfig {

    private List<Highlight> shapes = new ArrayList<>();
    private View.OnClickListener outsideClickListener, targetClickListener;
    /**
     * There is no setter for this, so every overlay uses this fixed mask color.
     */
    private int maskColor = Color.parseColor("#80000000");
    private boolean cancelable = true;

    /**
     * These are the touch areas matched against tap coordinates; for circles they differ from the
     * drawn bounds, see addTargetRect.
     */
    private List<RectF> targetRects = new ArrayList<>();

    public GuideConfig setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public List<RectF> getTargetRects() {
        return targetRects;
    }

    public List<Highlight> getShapes() {
        return shapes;
    }

    public View.OnClickListener getOutsideClickListener() {
        return outsideClickListener;
    }

    public View.OnClickListener getTargetClickListener() {
        return targetClickListener;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public GuideConfig addTarget(View targetView, int[] offsets, int shape, Tips tips, int index) {
        Highlight shapeObj = new Highlight(targetView, offsets, shape, tips, index);
        shapes.add(shapeObj);
        addTargetRect(shapeObj);
        return this;
    }

    /**
     * Example: a 200 by 100 view at the screen origin with no offsets gives rect (0,0,200,100) and
     * radius 100, so a circle's touch area becomes (0,-50,200,150), keeping the same width and
     * widening the height to the circle's diameter around the center.
     */
    private void addTargetRect(Highlight shapeObj){

        RectF rectF = shapeObj.getRect();
        // 33 is the circle shape; its clickable area follows the radius
        if (shapeObj.getShape() != 33) {
            targetRects.add(rectF);
        } else {
            targetRects.add(new RectF(rectF.left, rectF.centerY() - shapeObj.getRadius(), rectF.right, rectF.centerY() + shapeObj.getRadius()));
        }
    }

    public GuideConfig setOutsideClickListener(View.OnClickListener listener) {
        outsideClickListener = listener;
        return this;
    }

    public GuideConfig setTargetClickListener(View.OnClickListener listener) {
        targetClickListener = listener;
        return this;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public static class Highlight {
        private int shape;
        private int index;
        private RectF rect;
        private float radius;
        private Tips tips;

        /**
         * Offsets pad the rectangle on both sides of each axis: offsets[0] widens left and right,
         * offsets[1] widens top and bottom, and null means no padding; negative offsets shrink it.
         */
        Highlight(View view, int[] offsets, int shape, Tips tips, int index) {
            this.shape = shape;
            rect = new RectF();
            int[] location = new int[2];
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            view.getLocationOnScreen(location);

            if (null == offsets) offsets = new int[2];

            rect.left = location[0] - offsets[0];
            rect.top = location[1] - offsets[1];
            rect.right = location[0] + width + offsets[0];
            rect.bottom = location[1] + height + offsets[1];

            // Half the longer side: a 200 by 100 rect gives radius 100, so the circle reaches both
            // short edges and overhangs the long ones.
            radius = Math.max(rect.right - rect.left, rect.bottom - rect.top) / 2f;

            this.tips = tips;
            this.index = index;
        }

        public float getRadius() {
            return radius;
        }

        public RectF getRect() {
            return rect;
        }

        public int getIndex() {
            return index;
        }

        public int getShape() {
            return shape;
        }

        public Tips getTips() {
            return tips;
        }
    }

    public static class Tips {

        /**
         * The target's side the tips go on: 1 right, 2 left, 3 top, 4 bottom.
         */
        @IntDef({1, 2, 3, 4})
        @Retention(RetentionPolicy.SOURCE)
        public @interface To {
        }

        /**
         * How the tips line up with the target: 1001 left, 1002 right, 1003 top, 1004 bottom,
         * 1005 middle.
         */
        @IntDef({1001, 1002, 1003, 1004, 1005})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Align {
        }

        public int align;

        /**
         * Minus one means no tip, and the overlay skips such tips when adding views.
         */
        @LayoutRes
        public int layoutId = -1;

        public int side;

        public static class Margins {
            public int left;

            public int top;

            public int bottom;

            public int right;

            public Margins(int left, int top, int bottom, int right) {
                this.left = left;
                this.top = top;
                this.bottom = bottom;
                this.right = right;
            }
        }

        /**
         * This may stay null; placement then treats every margin as zero.
         */
        public Margins margins;

        public Tips(@LayoutRes int layoutId, @To int side, @Align int align) {
            this.layoutId = layoutId;
            this.side = side;
            this.align = align;
        }
    }

}
