/*
 * Draws candlestick data on a Canvas. For each visible data set it walks the entries inside the
 * current x bounds and turns their four values into pixel coordinates through the set's
 * Transformer. Each entry becomes either a shadow plus a body, or three plain line segments.
 * drawValues places value labels and icons at the transformed positions, and drawHighlighted marks
 * touched entries at the midpoint of getLeft and getTop. The animator's phaseY scales every y
 * value before it is transformed. The scratch arrays, renderPaint and xBounds are shared across
 * all entries and calls, so each draw overwrites them.
 */
package com.umeng.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.List;

public class CandleChartRenderer extends ChartRenderer {
    protected CandleDataProvider chart;
    /**
     * Scratch arrays reused for every entry, so drawing allocates nothing per candle. strokeBuffer
     * holds two vertical segments as x,y pairs, and bodyRect holds the body's left, top, right and
     * bottom. The three tick arrays hold one line each.
     */
    private float[] strokeBuffer = new float[8];
    private float[] bodyRect = new float[4];
    private float[] highWick = new float[4];
    private float[] openTick = new float[4];
    private float[] closeTick = new float[4];

    public CandleChartRenderer(CandleDataProvider chart2, ChartAnimator animator, ImageZoomMatrix viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart2;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        for (ICandleDataSet set : this.chart.getCandleData().getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = this.chart.getTransformer(dataSet.getAxisDependency());
        float phaseY = this.animator.getPhaseY();
        float barSpace = dataSet.getBodySpace();
        boolean showCandleBar = dataSet.isShowCandleBar();
        // Recomputes xBounds for this set so only entries in the visible x window are visited. The
        // loop bound is inclusive, so range + 1 indices are tried.
        this.xBounds.set(this.chart, dataSet);
        // The shadow width is set once per set and stays on renderPaint for every line and stroked
        // body drawn below.
        this.renderPaint.setStrokeWidth(dataSet.getShadowWidth());
        for (int j = this.xBounds.min; j <= this.xBounds.range + this.xBounds.min; j++) {
            PaddingInfo e = dataSet.getEntryForIndex(j);
            // An index with no entry is skipped without drawing anything.
            if (e != null) {
                float posX = e.getX();
                // Every branch below compares low against high. low > high picks the decreasing
                // color and style, low < high picks the increasing ones, and equality picks the
                // neutral ones.
                float low = e.getBottom();
                float high = e.getRight();
                float open = e.getLeft();
                float close = e.getTop();
                // With showCandleBar the entry becomes a two-segment shadow plus a body rectangle.
                // Otherwise it becomes one vertical line with a tick on each side.
                if (showCandleBar) {
                    float[] fArr = this.strokeBuffer;
                    fArr[0] = posX;
                    fArr[2] = posX;
                    fArr[4] = posX;
                    fArr[6] = posX;
                    // Both segments run at posX. When low > high they go open to low and close to
                    // high; when low < high they go open to high and close to low. When the two
                    // are equal, the second segment ends at fArr[3], the scaled low, which is
                    // copied before transforming. With phaseY 0.5, an open of 10 gives y 5.
                    if (low > high) {
                        fArr[1] = open * phaseY;
                        fArr[3] = low * phaseY;
                        fArr[5] = close * phaseY;
                        fArr[7] = high * phaseY;
                    } else if (low < high) {
                        fArr[1] = open * phaseY;
                        fArr[3] = high * phaseY;
                        fArr[5] = close * phaseY;
                        fArr[7] = low * phaseY;
                    } else {
                        fArr[1] = open * phaseY;
                        fArr[3] = low * phaseY;
                        fArr[5] = close * phaseY;
                        fArr[7] = fArr[3];
                    }
                    // Converts all four points to pixels in place. The color then follows the same
                    // three-way comparison, falling back to resolveColor(j) when the chosen color
                    // is unset.
                    trans.pointValuesToPixel(this.strokeBuffer);
                    // 1122867 marks an unset color; the per-index color is used instead
                    if (dataSet.hasSeparateColors()) {
                        if (low > high) {
                            this.renderPaint.setColor(dataSet.getDecreasingColor() == 1122867 ? dataSet.resolveColor(j) : dataSet.getDecreasingColor());
                        } else if (low < high) {
                            this.renderPaint.setColor(dataSet.getIncreasingColor() == 1122867 ? dataSet.resolveColor(j) : dataSet.getIncreasingColor());
                        } else {
                            this.renderPaint.setColor(dataSet.getNeutralColor() == 1122867 ? dataSet.resolveColor(j) : dataSet.getNeutralColor());
                        }
                    } else {
                        this.renderPaint.setColor(dataSet.getColor() == 1122867 ? dataSet.resolveColor(j) : dataSet.getColor());
                    }
                    // The shadow is always stroked. drawLines reads the 8 floats as two lines,
                    // each given as x0,y0,x1,y1.
                    this.renderPaint.setStyle(Paint.Style.STROKE);
                    c.drawLines(this.strokeBuffer, this.renderPaint);
                    float[] fArr2 = this.bodyRect;
                    // The body edges sit half a unit either side of posX, pulled inward by
                    // barSpace. With posX 3 and barSpace 0.1 the body spans 2.6 to 3.4.
                    fArr2[0] = ((posX - 0.5f) + barSpace);
                    fArr2[1] = high * phaseY;
                    fArr2[2] = ((posX + 0.5f) - barSpace);
                    fArr2[3] = low * phaseY;
                    trans.pointValuesToPixel(fArr2);
                    if (low > high) {
                        if (dataSet.getDecreasingColor() == 1122867) {
                            this.renderPaint.setColor(dataSet.resolveColor(j));
                        } else {
                            this.renderPaint.setColor(dataSet.getDecreasingColor());
                        }
                        this.renderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                        float[] fArr3 = this.bodyRect;
                        // In both filled branches, the y that comes from the larger value is
                        // passed as drawRect's top. Here that is [3] (low); in the increasing
                        // branch it is [1] (high).
                        c.drawRect(fArr3[0], fArr3[3], fArr3[2], fArr3[1], this.renderPaint);
                    } else if (low < high) {
                        if (dataSet.getIncreasingColor() == 1122867) {
                            this.renderPaint.setColor(dataSet.resolveColor(j));
                        } else {
                            this.renderPaint.setColor(dataSet.getIncreasingColor());
                        }
                        this.renderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                        float[] fArr4 = this.bodyRect;
                        c.drawRect(fArr4[0], fArr4[1], fArr4[2], fArr4[3], this.renderPaint);
                    } else {
                        if (dataSet.getNeutralColor() == 1122867) {
                            this.renderPaint.setColor(dataSet.resolveColor(j));
                        } else {
                            this.renderPaint.setColor(dataSet.getNeutralColor());
                        }
                        float[] fArr5 = this.bodyRect;
                        // With low equal to high the body has no height, so it is drawn as a line
                        // from the left edge to the right edge. Its style is still the STROKE set
                        // for the shadow.
                        c.drawLine(fArr5[0], fArr5[1], fArr5[2], fArr5[3], this.renderPaint);
                    }
                } else {
                    // Without a candle bar the entry is drawn as three lines. One runs vertically
                    // at posX from open to close. A tick runs from the left edge to posX at low,
                    // and another from the right edge to posX at high. Both edges are offset by
                    // barSpace, just as for the body.
                    float[] fArr6 = this.highWick;
                    fArr6[0] = posX;
                    fArr6[1] = open * phaseY;
                    fArr6[2] = posX;
                    fArr6[3] = close * phaseY;
                    float[] fArr7 = this.openTick;
                    fArr7[0] = ((posX - 0.5f) + barSpace);
                    fArr7[1] = low * phaseY;
                    fArr7[2] = posX;
                    fArr7[3] = low * phaseY;
                    float[] fArr8 = this.closeTick;
                    fArr8[0] = ((posX + 0.5f) - barSpace);
                    fArr8[1] = high * phaseY;
                    fArr8[2] = posX;
                    fArr8[3] = high * phaseY;
                    trans.pointValuesToPixel(fArr6);
                    trans.pointValuesToPixel(this.openTick);
                    trans.pointValuesToPixel(this.closeTick);
                    // The same three-way color choice as the body, applied to all three lines.
                    int barColor = low > high ? dataSet.getDecreasingColor() == 1122867 ? dataSet.resolveColor(j) : dataSet.getDecreasingColor() : low < high ? dataSet.getIncreasingColor() == 1122867 ? dataSet.resolveColor(j) : dataSet.getIncreasingColor() : dataSet.getNeutralColor() == 1122867 ? dataSet.resolveColor(j) : dataSet.getNeutralColor();
                    this.renderPaint.setColor(barColor);
                    float[] fArr9 = this.highWick;
                    c.drawLine(fArr9[0], fArr9[1], fArr9[2], fArr9[3], this.renderPaint);
                    float[] fArr10 = this.openTick;
                    c.drawLine(fArr10[0], fArr10[1], fArr10[2], fArr10[3], this.renderPaint);
                    float[] fArr11 = this.closeTick;
                    c.drawLine(fArr11[0], fArr11[1], fArr11[2], fArr11[3], this.renderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        // Nothing is drawn unless isDrawingValuesAllowed passes for the chart, and each set must
        // also pass shouldDrawValues.
        if (isDrawingValuesAllowed(this.chart)) {
            List<ICandleDataSet> dataSets = this.chart.getCandleData().getDataSets();
            for (int i = 0; i < dataSets.size(); i++) {
                ICandleDataSet dataSet = dataSets.get(i);
                if (shouldDrawValues(dataSet)) {
                    applyValueTextStyle(dataSet);
                    Transformer trans = this.chart.getTransformer(dataSet.getAxisDependency());
                    this.xBounds.set(this.chart, dataSet);
                    // positions is a flat x,y array for the entries from xBounds.min to
                    // xBounds.max, already scaled by both animation phases. Pair j/2 belongs to
                    // entry xBounds.min + j/2.
                    float[] positions = trans.generateTransformedValuesCandle(dataSet, this.animator.getPhaseX(), this.animator.getPhaseY(), this.xBounds.min, this.xBounds.max);
                    // Labels are drawn 5dp above their point.
                    float halfTextHeight = ChartUtils.convertDpToPixel(5.0f);
                    // The icon offset is taken with getInstance and converted from dp to pixels in
                    // place. It is returned with recycleInstance after this set's loop, so no
                    // reference to it should outlive that.
                    OffsetPoint iconsOffset = OffsetPoint.getInstance(dataSet.getIconsOffset());
                    iconsOffset.x = ChartUtils.convertDpToPixel(iconsOffset.x);
                    iconsOffset.y = ChartUtils.convertDpToPixel(iconsOffset.y);
                    for (int j = 0; j < positions.length; j += 2) {
                        float x = positions[j];
                        float y = positions[j + 1];
                        // The loop stops at the first position for which isRightReached is false.
                        // Positions failing isLeftReached or canScrollVertically are only skipped,
                        // and the loop continues.
                        if (!this.viewPortHandler.isRightReached(x)) {
                            break;
                        }
                        if (this.viewPortHandler.isLeftReached(x) && this.viewPortHandler.canScrollVertically(y)) {
                            int index = j / 2;
                            PaddingInfo e = dataSet.getEntryForIndex(this.xBounds.min + index);
                            if (dataSet.isDrawValues()) {
                                // The label value is getLeft. The text color is looked up by the
                                // position within this bounds window, not by the entry's absolute
                                // index.
                                drawValue(c, dataSet.getValueLabel(), e.getLeft(), e, i, x, y - halfTextHeight, dataSet.getValueTextColor(index));
                            }
                            // An icon is drawn only when the entry has one and the set enables
                            // icons. It is drawn at its intrinsic size, at the point plus the
                            // pixel offset.
                            if (e.getIcon() != null && dataSet.isDrawIcons()) {
                                Drawable icon = e.getIcon();
                                ChartUtils.drawImage(c, icon, (int) (x + iconsOffset.x), (int) (y + iconsOffset.y), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    }
                    OffsetPoint.recycleInstance(iconsOffset);
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, TouchTarget[] indices) {
        ChartData candleData = this.chart.getCandleData();
        for (TouchTarget high : indices) {
            ICandleDataSet set = (ICandleDataSet) candleData.getDataSetByIndex(high.getDataSetIndex());
            // Targets whose set index resolves to no set, or whose set has highlighting off, are
            // ignored.
            if (set != null && set.isHighlightEnabled()) {
                PaddingInfo e = set.getEntryForXValue(high.getX(), high.getY());
                if (isInBoundsX(e, set)) {
                    // The highlight y is the midpoint of getLeft and getTop after phaseY scaling:
                    // values 10 and 20 at phaseY 1 give 15.
                    PointD pix = this.chart.getTransformer(set.getAxisDependency()).getValuesByTouchPoint(e.getX(), ((e.getLeft() * this.animator.getPhaseY()) + (e.getTop() * this.animator.getPhaseY())) / 2.0f);
                    // Stores the pixel position on the target before drawing the cross-lines, so
                    // the target records where its highlight was drawn.
                    high.setDraw((float) pix.x, (float) pix.y);
                    drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
                }
            }
        }
    }
}
