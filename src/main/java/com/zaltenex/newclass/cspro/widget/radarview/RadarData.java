package com.zaltenex.newclass.cspro.widget.radarview;

import java.util.List;

/**
 * One data polygon of a RadarView: a value per vertex, drawn as a line in lineColor over a fill in
 * fillColor, optionally with a small circle at each point.
 */
public class RadarData {
    private final List<Float> values;
    private final int lineColor;
    private final int fillColor;
    private float lineWidth = 1;
    private boolean smallCircleEnable;

    public RadarData(List<Float> values, int lineColor, int fillColor) {
        this.values = values;
        this.lineColor = lineColor;
        this.fillColor = fillColor;
    }

    public List<Float> getValues() {
        return values;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isSmallCircleEnable() {
        return smallCircleEnable;
    }

    public void setSmallCircleEnable(boolean smallCircleEnable) {
        this.smallCircleEnable = smallCircleEnable;
    }
}
