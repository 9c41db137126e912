// Stand-in for MPAndroidChart (not served here): a line chart with left/right y axes and an x axis; touching it highlights the nearest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean doubleTapToZoom = true;
    private boolean scaleEnabled = true;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getLineData() {
        return mData;
    }

    /** Zooming is not offered by this chart; the setting is kept. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** Scaling is not offered by this chart; the setting is kept. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    protected Entry entryForHighlight(Highlight highlight) {
        return mData == null ? null : mData.getEntryForHighlight(highlight);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The data range; y starts at 0 (or below, for negative values) and ends at the axis maximum when one is set. */
    private void computeRange() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        // Here y always takes in 0, with no spacing; the library fits each axis to its data plus a
        // percentage of space at top and bottom.
        yMin = 0;
        yMax = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 0;
        }
        // Only the left axis's custom maximum applies, to every set; the library scales each axis
        // on its own and honours custom minimums.
        if (axisLeft.isAxisMaxCustom()) {
            yMax = axisLeft.getAxisMaximum();
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
    }

    private float px(float x) {
        float w = mViewPortHandler.contentRight() - mViewPortHandler.contentLeft();
        return mViewPortHandler.contentLeft() + (xMax == xMin ? w / 2 : (x - xMin) / (xMax - xMin) * w);
    }

    private float py(float y) {
        float h = mViewPortHandler.contentBottom() - mViewPortHandler.contentTop();
        return mViewPortHandler.contentBottom() - (y - yMin) / (yMax - yMin) * h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        computeRange();
        // Margins are fixed dp sizes; the library measures the labels and legend.
        float left = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? dp(36) : dp(8);
        float right = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? dp(36) : dp(16);
        float bottom = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize() + xAxis.getYOffset() + 8) : dp(8);
        mViewPortHandler.setContent(left, dp(10), getWidth() - right, getHeight() - bottom);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (set instanceof LineDataSet) {
                drawDataSet(canvas, (LineDataSet) set);
            }
        }
        if (valuesToHighlight()) {
            for (Highlight h : mIndicesToHighlight) {
                h.setDraw(px(h.getX()), py(h.getY()));
                ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
                if (set instanceof LineDataSet) {
                    drawHighlight(canvas, (LineDataSet) set, h);
                }
            }
        }
        drawMarkers(canvas);
    }

    private void stroke(int color, float width, DashPathEffect dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(width));
        paint.setPathEffect(dash);
    }

    private void text(AxisBase axis, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = leftSide ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        // Labels are spaced evenly: five over 0 to 100 give 0, 25, 50, 75, 100; the library rounds
        // the step to a readable interval.
        int rows = Math.max(1, axis.getLabelCount() - 1);
        for (int i = 0; i <= rows; i++) {
            float value = yMin + (yMax - yMin) * i / rows;
            float y = py(value);
            if (axis.isDrawGridLinesEnabled()) {
                stroke(axis.getGridColor(), axis.getGridLineWidth(), null);
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                text(axis, leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getFormattedLabel(Math.round(value)), leftSide ? x - dp(4) : x + dp(4), y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            stroke(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float bottom = mViewPortHandler.contentBottom();
        int labels = Math.max(1, xAxis.getLabelCount());
        for (int i = 0; i < labels; i++) {
            float value = labels == 1 ? xMin : xMin + (xMax - xMin) * i / (labels - 1);
            if (xAxis.getGranularity() > 0) {
                // Each label rounds to the granularity on its own, so five labels over 0 to 3 with
                // granularity 1 read 0, 1, 2, 2, 3; the library widens the step instead.
                value = Math.round(value / xAxis.getGranularity()) * xAxis.getGranularity();
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                stroke(xAxis.getGridColor(), xAxis.getGridLineWidth(), null);
                canvas.drawLine(px(value), mViewPortHandler.contentTop(), px(value), bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                text(xAxis, Paint.Align.CENTER);
                canvas.drawText(xAxis.getFormattedLabel(value), px(value), bottom + dp(xAxis.getYOffset()) + paint.getTextSize(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            stroke(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth(), null);
            canvas.drawLine(mViewPortHandler.contentLeft(), bottom, mViewPortHandler.contentRight(), bottom, paint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        Path line = new Path();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Control points sit halfway between neighbours; the library shapes curves by the
                // set's cubic intensity and the neighbouring slopes.
                float midX = (prevX + x) / 2;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(prevX, mViewPortHandler.contentBottom());
            fill.lineTo(px(set.getEntryForIndex(0).getX()), mViewPortHandler.contentBottom());
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
        }
        stroke(set.getColor(), set.getLineWidth(), null);
        canvas.drawPath(line, paint);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                // A fixed 3 dp circle in the line colour, with no hole; the library uses the set's
                // circle radius, colours and hole.
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(3), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(dp(9));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(e.getY()), px(e.getX()), py(e.getY()) - dp(5), paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas, LineDataSet set, Highlight h) {
        float[] dash = set.getHighlightDash();
        stroke(set.getHighLightColor(), set.getHighlightLineWidth(),
                dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dash[2]));
        canvas.drawLine(h.getDrawX(), mViewPortHandler.contentTop(), h.getDrawX(), mViewPortHandler.contentBottom(), paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mViewPortHandler.contentLeft(), h.getDrawY(), mViewPortHandler.contentRight(), h.getDrawY(), paint);
        }
    }

    /** A touch highlights the value nearest to it on the x axis. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getDataSetCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Only the first set is searched, by x distance alone; the library searches every set
            // and picks the closest point on screen.
            ILineDataSet set = mData.getDataSetByIndex(0);
            Entry nearest = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (nearest == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(nearest.getX()) - event.getX())) {
                    nearest = e;
                }
            }
            if (nearest != null) {
                mIndicesToHighlight = new Highlight[]{new Highlight(nearest.getX(), nearest.getY(), 0)};
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
