/*
 * Each item's parsed rate is divided by the sum of all rates to size its arc, and the arcs are
 * laid end to end on one stroked ring. addItemType and the setters only change state and call
 * invalidate; onDraw recomputes the total and the geometry on every pass. The field progress
 * scales every sweep. startAnim animates it from 0 to 1 and passes start and end to the optional
 * AnimatorListener, while setInnerRadius sets it straight to 0 or 1. Labels appear only once
 * progress reaches 1.
 */
package com.zaltenex.newclass.cspro.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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
 * Ring (donut) chart: one arc per item, clockwise from the top, each as large as its rate's share
 * of all rates, with the item's name and rate beside the arc. startAnim sweeps the arcs in; a
 * chart set to show complete is drawn in full without animating.
 */
public class PieChartView extends View {

    /**
     * Callbacks passed on from the animator that startAnim creates. The listener is optional, and
     * no call is made while it is null.
     */
    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /**
     * One arc: its name, its rate as the server gives it (for example "25" or "25%"), and its
     * colour.
     */
    public static class ItemType {
        final String name;
        final String rate;
        final int color;

        public ItemType(String name, String rate, int color) {
            this.name = name;
            this.rate = rate;
            this.color = color;
        }

        /**
         * Any percent sign is stripped before parsing, so "25%" and "25" both weigh 25. A null,
         * unparsable or negative rate weighs 0, and onDraw then gives it no arc and no label.
         */
        float weight() {
            if (rate == null) {
                return 0;
            }
            try {
                return Math.max(0, Float.parseFloat(rate.replace("%", "").trim()));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final List<ItemType> items = new ArrayList<>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Size of the hole as a share of the outer radius, kept within 0..1 by setInnerRadius. With 0
     * the ring becomes a full pie.
     */
    private float innerRadiusRatio = 0.5f;
    /**
     * Share of every arc currently drawn, from 0 to 1. Because it starts at 1, the chart is drawn
     * in full until setInnerRadius is called with showComplete false.
     */
    private float progress = 1f;
    private AnimatorListener animatorListener;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#2A2C34"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addItemType(ItemType itemType) {
        items.add(itemType);
        invalidate();
    }

    public void setItemTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * @param ratio        the hole's radius as a share of the chart's radius
     * @param showComplete draw the chart in full at once instead of waiting for startAnim
     */
    public void setInnerRadius(float ratio, boolean showComplete) {
        innerRadiusRatio = Math.max(0, Math.min(1, ratio));
        // With showComplete false, progress becomes 0 and onDraw draws nothing until startAnim
        // runs.
        progress = showComplete ? 1f : 0f;
        invalidate();
    }

    public void setAnimatorListener(AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void startAnim() {
        // Each call builds a new animator that runs progress from 0 to 1 over 800 ms. Each frame
        // stores the value and redraws.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (ItemType item : items) {
            total += item.weight();
        }
        // Nothing is drawn when every weight is 0, which also keeps the division by total below
        // from dividing by zero.
        if (total <= 0 || progress <= 0) {
            return;
        }
        // A band two text heights wide is kept outside the ring for labels. A view less than four
        // text heights across in its smaller dimension therefore draws no chart.
        float labelSpace = textPaint.getTextSize() * 2;
        float outer = Math.min(getWidth(), getHeight()) / 2f - labelSpace;
        if (outer <= 0) {
            return;
        }
        float inner = outer * innerRadiusRatio;
        float ringWidth = outer - inner;
        // The stroke is centred on the middle radius and is ringWidth wide, so it covers exactly
        // inner..outer. For example, outer 100 with ratio 0.5 gives inner 50, a stroke of 50 and a
        // path radius of 75.
        float middle = inner + ringWidth / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - middle, cy - middle, cx + middle, cy + middle);
        arcPaint.setStrokeWidth(ringWidth);

        float start = -90;
        for (ItemType item : items) {
            // For example, rates 25 and 75 sweep 90 and 270 degrees at progress 1, and 45 and 135
            // degrees at progress 0.5. Each arc starts where the previous one ended.
            float sweep = item.weight() / total * 360 * progress;
            if (sweep <= 0) {
                continue;
            }
            arcPaint.setColor(item.color);
            canvas.drawArc(bounds, start, sweep, false, arcPaint);
            // Labels wait for the full sweep because their angle depends on the sweep, which is
            // still growing while progress is below 1.
            if (progress >= 1f) {
                double angle = Math.toRadians(start + sweep / 2);
                // The label sits on the arc's bisector, halfway into the label band. Using cos and
                // sin on the same Canvas angle places it in the same clockwise-from-top system as
                // the arc. The text is centred horizontally at that point, with its baseline
                // there.
                float labelRadius = outer + labelSpace / 2;
                float x = (float) (cx + labelRadius * Math.cos(angle));
                float y = (float) (cy + labelRadius * Math.sin(angle));
                canvas.drawText(item.name + " " + item.rate, x, y, textPaint);
            }
            start += sweep;
        }
    }
}
