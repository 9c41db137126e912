/*
 * The number of labels sets the number of vertices. onDraw paints the layer polygons from the
 * outermost inwards, then each added RadarData as a filled and stroked polygon with optional
 * corner circles, and finally the labels outside the ring. A single shared Path is rebuilt by
 * polygon, so each drawPath must follow the polygon call that built it. Values are clamped to
 * 0..maxValue and scaled so that maxValue reaches the outer ring.
 */
package com.zaltenex.newclass.cspro.widget.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart: one vertex per label, the first at the top and the others clockwise. The rings are
 * filled outside in with the layer colours, and each RadarData is drawn scaled to maxValue.
 */
public class RadarView extends View {
    private final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<RadarData> dataList = new ArrayList<>();
    private List<Integer> layerColors = new ArrayList<>();
    private List<String> vertexText = new ArrayList<>();
    /**
     * Value that reaches the outer ring. Larger values are clamped to it, and a value of 0 or less
     * stops the chart from drawing at all.
     */
    private float maxValue = 1;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.parseColor("#2A2C34"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setLayerColor(List<Integer> layerColors) {
        this.layerColors = layerColors != null ? layerColors : new ArrayList<Integer>();
        invalidate();
    }

    public void setVertexText(List<String> vertexText) {
        this.vertexText = vertexText != null ? vertexText : new ArrayList<String>();
        invalidate();
    }

    public void addData(RadarData data) {
        dataList.add(data);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = vertexText.size();
        // Fewer than three labels cannot form a polygon, so the chart stays blank. maxValue must
        // be positive because it is used as a divisor.
        if (count < 3 || maxValue <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float textHeight = textPaint.getTextSize();
        // Two text heights are left between the outer ring and the nearer view edge to hold the
        // labels.
        float radius = Math.min(cx, cy) - textHeight * 2;
        if (radius <= 0) {
            return;
        }

        int layers = layerColors.size();
        for (int layer = 0; layer < layers; layer++) {
            // Layer 0 is the outermost. With 4 colours the radii are 4/4, 3/4, 2/4 and 1/4 of
            // radius. Drawing the largest first lets each smaller fill cover the centre of the one
            // before it.
            float r = radius * (layers - layer) / layers;
            polygon(cx, cy, r, count, null);
            layerPaint.setColor(layerColors.get(layer));
            canvas.drawPath(path, layerPaint);
        }

        for (RadarData data : dataList) {
            polygon(cx, cy, radius, count, data.getValues());
            fillPaint.setColor(data.getFillColor());
            canvas.drawPath(path, fillPaint);
            linePaint.setColor(data.getLineColor());
            linePaint.setStrokeWidth(data.getLineWidth());
            canvas.drawPath(path, linePaint);
            if (data.isSmallCircleEnable()) {
                for (int i = 0; i < count; i++) {
                    // The circles use the same clamped value that polygon uses, so they sit
                    // exactly on the polygon's corners.
                    float r = radius * valueAt(data.getValues(), i) / maxValue;
                    canvas.drawCircle(x(cx, r, i, count), y(cy, r, i, count), data.getLineWidth() * 2, linePaint);
                }
            }
        }

        for (int i = 0; i < count; i++) {
            float r = radius + textHeight;
            // Labels sit one text height outside the ring. Adding a third of the text height to
            // the baseline lowers the text so it sits roughly centred on that point.
            canvas.drawText(vertexText.get(i), x(cx, r, i, count), y(cy, r, i, count) + textHeight / 3, textPaint);
        }
    }

    private void polygon(float cx, float cy, float radius, int count, List<Float> values) {
        path.reset();
        for (int i = 0; i < count; i++) {
            // A null values list gives a regular polygon at the full radius, which is how the
            // layers are drawn.
            float r = values == null ? radius : radius * valueAt(values, i) / maxValue;
            float px = x(cx, r, i, count);
            float py = y(cy, r, i, count);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
    }

    private float valueAt(List<Float> values, int index) {
        // A missing or null entry counts as 0. A list shorter than the labels therefore draws
        // those vertices at the centre.
        if (index >= values.size() || values.get(index) == null) {
            return 0;
        }
        return Math.max(0, Math.min(maxValue, values.get(index)));
    }

    /**
     * Angles run clockwise from the top. With count 4, index 0 is at (cx, cy - r) and index 1 is
     * at (cx + r, cy). Screen y grows downward, so x uses sine and y uses minus cosine.
     */
    private static float x(float cx, float r, int index, int count) {
        return (float) (cx + r * Math.sin(2 * Math.PI * index / count));
    }

    private static float y(float cy, float r, int index, int count) {
        return (float) (cy - r * Math.cos(2 * Math.PI * index / count));
    }
}
