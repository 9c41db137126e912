/*
 * A line chart that can draw an extra marker image alongside its usual marker. When the image is
 * set, markers are enabled and values are highlighted, drawMarkers walks every highlight, skips
 * entries that are missing, not yet revealed by the X animation or outside the content area, draws
 * the image at the point, and then lets the parent draw its own marker. Without an image it only
 * calls the parent.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CSProLineChart extends LineChart {

    private IMarker mMarkerImage;

    public CSProLineChart(Context context) {
        super(context);
    }

    public CSProLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSProLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawMarkers(Canvas c) {

        // if there is no marker view or drawing marker is disabled
        if (mMarkerImage == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            // Falls back to the parent alone, so the usual marker still draws when no image is
            // set.
            super.drawMarkers(c);
            return;
        }

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];


            IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            int entryIndex = set.getEntryIndex(e);

            // Skips entries the X animation has not reached: with 10 entries at phase 0.5, indices
            // above 5 are skipped.
            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX())
                continue;

            // get the drawing position
            float[] pos = getMarkerPosition(highlight);

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                continue;
            }

            // update the contents
            mMarkerImage.refreshContent(e, highlight);

            // draw the marker
            mMarkerImage.draw(c, pos[0], pos[1]);
        }
        // Runs after the loop, so the parent's marker is drawn over the image at the same
        // highlights.
        super.drawMarkers(c);
    }

    public void setMarkerImage(IMarker markerImage) {
        mMarkerImage = markerImage;
    }
}
