// Stand-in for MPAndroidChart (not served here): a marker made from a layout, drawn at the highlighted value plus its offset.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {
    private final MPPointF offset = new MPPointF(0, 0);
    private WeakReference<Chart> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // MPAndroidChart also measures and lays out the inflated view here; this stub waits for
        // refreshContent.
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChartView(Chart chart) {
        chartView = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return chartView == null ? null : chartView.get();
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    /** Subclasses fill their views first; this then sizes the marker to its content. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Applies the offset as set, whereas MPAndroidChart's getOffsetForDrawingAtPoint also
        // moves the marker back inside the chart's edges.
        MPPointF o = getOffset();
        int saved = canvas.save();
        canvas.translate(posX + o.x, posY + o.y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
