/*
 * Draws a row of equal-width segments separated by fixed gaps. Each segment is filled with its
 * highlight or normal color, and the two outer ends of the row are rounded. Bar height and gap
 * come from XML attributes and can be changed later with setters. setSegments supplies the list,
 * and each setter redraws and re-measures. onDraw walks the list and hands each segment to
 * drawSegment, which works out its rectangle from the content width.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlanex.android.account.R;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.util.List;

/**
 * 简单的分段进度条; 没有左右留白和 indicator 内部文字.
 *
 * <p>所有的分段宽度固定（即：每段宽度一致），并且等高。
 */
public class SimpleSegmentedBarView extends View {

    /**
     * 分段信息
     */
    private List<Segment2> segments;

    /**
     * 分段进度条高度
     */
    private int barHeight;

    /**
     * 分段间隙
     */
    private int gapWidth;

    /**
     * A single fill paint shared by every segment; its color is set again for each one.
     */
    private Paint paint;
    /**
     * Reused on every draw so that onDraw does not allocate a new rectangle for each segment.
     */
    private Rect barRect;
    private RectF barRectF;

    /**
     * Recomputed as half the bar height each time an end segment is drawn, which gives fully
     * rounded ends.
     */
    private int cornerRadius = 0;

    public SimpleSegmentedBarView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SimpleSegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SimpleSegmentedBarView, 0, 0);
        try {
            getResources();
            // The bar height defaults to 24 dp and the gap to 0 when the attributes are absent.
            barHeight = a.getDimensionPixelSize(R.styleable.SimpleSegmentedBarView_simple_sbv_bar_height, DensityUtils.dp2px(24.0F));
            gapWidth = a.getDimensionPixelSize(R.styleable.SimpleSegmentedBarView_simple_sbv_segment_gap_width, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // fails.
            a.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        barRect = new Rect();
        barRectF = new RectF();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null or empty list draws nothing.
        int numSegments = segments == null ? 0 : segments.size();
        if (numSegments > 0) {
            for (int i = 0; i < numSegments; i++) {
                drawSegment(canvas, segments.get(i), i, numSegments);
            }
        }
    }

    private void drawSegment(Canvas canvas, Segment2 segment, int segmentIndex, int numSegments) {
        boolean isFirstSegment = segmentIndex == 0;
        boolean isLastSegment = segmentIndex == numSegments - 1;
        // A lone segment is both first and last, so it gets all four corners rounded.
        boolean isSingleSegment = isFirstSegment && isLastSegment;

        int contentWidth = getContentWidth();
        // Adding one gap before dividing spreads n-1 gaps across n segments. For example, a
        // content width of 300, a gap of 10 and 3 segments give 310 / 3 = 103, minus 10 = 93 px
        // each; the segments start at 0, 103 and 206, and the last ends at 299. Integer division
        // can leave a few pixels unused at the right.
        int segmentWidth = (contentWidth + gapWidth) / numSegments - gapWidth;

        // 分段在 barRect 的绘制范围，绝对坐标，没考虑 padding
        int segmentStart = segmentIndex * (segmentWidth + gapWidth);
        int segmentEnd = segmentStart + segmentWidth;

        // 设置 barRect，考虑 padding，设置的是相对坐标
        barRect.set(segmentStart + getPaddingLeft(), getPaddingTop(), segmentEnd + getPaddingLeft(), barHeight + getPaddingTop());

        if (segment.isHighlighted()) {
            paint.setColor(segment.getHighlightColor());
        } else {
            paint.setColor(segment.getNormalColor());
        }

        // Middle segments are plain rectangles; only the segments at the ends of the row get
        // rounded corners.
        if (!isFirstSegment && !isLastSegment) {
            canvas.drawRect(barRect, paint);
        } else {
            cornerRadius = barRect.height() / 2;

            RectF left = barRectF;
            left.set(barRect.left, barRect.top, barRect.right, barRect.bottom);

            RectF left2 = new RectF(barRect);

            RectF tmp = new RectF();

            Path leftPathArc = new Path();
            Path tmpPathArc = new Path();

            if (isSingleSegment) {
                // The radii array holds x and y radii for the top-left, top-right, bottom-right
                // and bottom-left corners, so filling all eight rounds every corner.
                leftPathArc.addRoundRect(left2, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CCW);
                canvas.drawPath(leftPathArc, paint);
            } else if (isFirstSegment) {
                // Rounds only the left corners, so the first segment meets its neighbor with a
                // square edge.
                leftPathArc.addRoundRect(left2, new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0,
                        cornerRadius, cornerRadius}, Path.Direction.CCW);
                canvas.drawPath(leftPathArc, paint);
            } else if (isLastSegment) {
                // 主要影响 tmp 的 x 范围
                barRect.set(getPaddingLeft() + segmentStart, getPaddingTop(), getPaddingLeft() + segmentEnd, barHeight + getPaddingTop());
                tmp.set(barRect);
                // Rounds only the right corners, so the last segment meets its neighbor with a
                // square edge.
                leftPathArc.addRoundRect(tmp, new float[]{0, 0, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, 0, 0}, Path.Direction.CCW);
                canvas.drawPath(leftPathArc, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The desired width is only the padding, so the parent must supply the width, for example
        // with match_parent or a fixed size. The desired height is barHeight plus the vertical
        // padding.
        int desiredWidth = getPaddingLeft() + getPaddingRight();
        int desiredHeight = barHeight + getPaddingBottom() + getPaddingTop();

        int measuredWidth = resolveSizeAndState(desiredWidth, widthMeasureSpec, 0);
        int measuredHeight = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 设置进度条高度
     *
     * @param barHeight 单位：px
     */
    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        invalidate();
        // Re-measures because the bar height is part of the desired height.
        requestLayout();
    }


    /**
     * 设置分段间隙的宽度
     *
     * @param gapWidth 单位：px
     */
    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
        invalidate();
        requestLayout();
    }

    /**
     * 设置分段列表
     */
    public void setSegments(List<Segment2> segments) {
        // The list is kept by reference, so later changes to it appear only after the next redraw.
        this.segments = segments;
        invalidate();
        requestLayout();
    }

}
