// Stand-in for MPAndroidChart (not served here): a marker that draws one drawable at the highlighted value plus its offset.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerImage implements IMarker {
    private final Drawable drawable;
    private final MPPointF offset = new MPPointF(0, 0);

    public MarkerImage(Context context, int drawableResourceId) {
        drawable = ContextCompat.getDrawable(context, drawableResourceId);
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (drawable == null) {
            return;
        }
        // Uses the fixed offset as set, whereas MPAndroidChart's getOffsetForDrawingAtPoint also
        // shifts the image to keep it inside the chart.
        MPPointF o = getOffset();
        int left = (int) (posX + o.x);
        int top = (int) (posY + o.y);
        drawable.setBounds(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
        drawable.draw(canvas);
    }
}
