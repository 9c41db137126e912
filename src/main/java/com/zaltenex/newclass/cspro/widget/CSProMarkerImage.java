/*
 * A chart marker image drawn up and to the left of its point by 6 dp in pixels, less one pixel, on
 * both axes. The offset object is built on the first call and returned on later ones.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerImage;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.github.mikephil.charting.utils.MPPointF;

public class CSProMarkerImage extends MarkerImage {

    private MPPointF mOffset;

    public CSProMarkerImage(Context context, int drawableResId) {
        super(context, drawableResId);
    }

    @Override
    public MPPointF getOffset() {
        float markerSize = DensityUtils.dip2px(6.0F);

        if (mOffset == null) {
            mOffset = new MPPointF(-(markerSize - 1), -(markerSize - 1));
        }
        return mOffset;
    }
}
