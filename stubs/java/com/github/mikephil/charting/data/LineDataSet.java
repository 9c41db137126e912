// Stand-in for MPAndroidChart (not served here): the entries of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode {
        LINEAR,
        CUBIC_BEZIER
    }

    final List<Entry> entries;
    final String label;
    Mode mode = Mode.LINEAR;
    int color = 0xff000000;
    float lineWidth = 1f;
    boolean drawValues = true;
    boolean drawCircles = true;
    boolean drawFilled = false;
    Drawable fillDrawable;
    int fillColor = 0xff000000;
    /**
     * MPAndroidChart's default fill alpha is 85, not 64.
     */
    int fillAlpha = 64;
    boolean drawHorizontalHighlightIndicator = true;
    int highlightColor = 0xff000000;
    float highlightLineWidth = 1f;
    float[] highlightDash;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Stored raw, whereas MPAndroidChart clamps the width to 0.2..10 dp and converts it to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public void setHighLightColor(int color) {
        highlightColor = color;
    }

    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    /**
     * Keeps the three numbers, whereas MPAndroidChart builds a DashPathEffect from them.
     */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[]{lineLength, spaceLength, phase};
    }

    public Mode getMode() {
        return mode;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getHighLightColor() {
        return highlightColor;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /** {line, space, phase} of a dashed highlight line, or null for a solid one. */
    public float[] getHighlightDash() {
        return highlightDash;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getEntryIndex(Entry entry) {
        return entries.indexOf(entry);
    }
}
