package com.lorlanex.android.platform.widgets.guide;

import android.view.View;

class ViewMeasure {

    /**
     * Measures a view that is not laid out yet at its wanted size; returns {width, height}.
     */
    static int[] measure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
