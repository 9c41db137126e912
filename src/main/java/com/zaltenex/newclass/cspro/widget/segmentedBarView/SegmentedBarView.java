/*
 * Segments are laid out across the bar by value range, from the first segment's minValue to the
 * last one's maxValue. For each segment, onDraw paints the background, a fill anchored on the side
 * nearer the bar's centre, an outline when the segment is selected, and the current value as
 * centred text. The list given to setSegments is used as is and read only while drawing.
 */
package com.zaltenex.newclass.cspro.widget.segmentedBarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar of segments side by side, each as wide as its value range. Each segment is filled from the
 * bar's centre outwards by its current value, and the value is written in it; the segment at
 * index value (1-based) gets the value sign, outlined when useValueSignBackgroundStroke is set.
 */
public class SegmentedBarView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private List<Segment> segments = new ArrayList<>();
    /**
     * 1-based index of the selected segment; null selects none.
     */
    private Integer value;
    private boolean useValueSignBackgroundStroke;

    public SegmentedBarView(Context context) {
        this(context, null);
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments != null ? segments : new ArrayList<Segment>();
        invalidate();
    }

    public void setValue(Integer value) {
        this.value = value;
        invalidate();
    }

    public void setUseValueSignBackgroundStroke(boolean useValueSignBackgroundStroke) {
        this.useValueSignBackgroundStroke = useValueSignBackgroundStroke;
        invalidate();
    }

    public void setValueTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segments.isEmpty()) {
            return;
        }
        // The segments are taken to be in ascending order. The bar spans the first segment's
        // minValue to the last one's maxValue, and a span of 0 or less draws nothing.
        float min = segments.get(0).getMinValue();
        float max = segments.get(segments.size() - 1).getMaxValue();
        float range = max - min;
        if (range <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float centre = left + width / 2;
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            // For example, segments 0..40 and 40..100 on a 300 px bar map to 0..120 px and
            // 120..300 px, measured from the left padding.
            float start = left + (segment.getMinValue() - min) / range * width;
            float end = left + (segment.getMaxValue() - min) / range * width;
            backgroundPaint.setColor(segment.getBackgroundColor());
            rect.set(start, top, end, bottom);
            canvas.drawRect(rect, backgroundPaint);

            float segmentRange = segment.getMaxValue() - segment.getMinValue();
            // The fill share is currentValue over the segment's own range, capped at 1. For a
            // 0..40 segment that is 120 px wide, a value of 10 fills 30 px. A zero-width range
            // gets no fill.
            float filled = segmentRange > 0 ? Math.min(1f, segment.getCurrentValue() / segmentRange) * (end - start) : 0;
            if (filled > 0) {
                fillPaint.setColor(segment.getColor());
                // A segment lying wholly left of the centre fills leftwards from its right edge;
                // every other segment fills rightwards from its left edge. Fills therefore grow
                // outward from the middle of the bar.
                if (end <= centre) {
                    rect.set(end - filled, top, end, bottom);
                } else {
                    rect.set(start, top, start + filled, bottom);
                }
                canvas.drawRect(rect, fillPaint);
            }

            // The outline needs all three: a value is set, it equals i + 1, and the stroke flag is
            // on. The stroke uses the segment's fill colour and a width of 1dp.
            if (value != null && value == i + 1 && useValueSignBackgroundStroke) {
                strokePaint.setColor(segment.getColor());
                rect.set(start, top, end, bottom);
                canvas.drawRect(rect, strokePaint);
            }

            // Subtracting the midpoint of ascent and descent from the vertical centre puts the
            // middle of the glyphs on the middle of the bar.
            float textY = (top + bottom) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            // The value is truncated toward zero, so 7.9 is shown as 7.
            canvas.drawText(String.valueOf((int) segment.getCurrentValue()), (start + end) / 2, textY, textPaint);
        }
    }
}
