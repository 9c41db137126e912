package com.zaltenex.newclass.discover.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorlanex.android.platform.widgets.VerticalCenterImageSpan;

/**
 * Type and stick icons that stand in front of an article title, centred on the text line.
 */
public class DiscoverIconSpans {

    public static VerticalCenterImageSpan createIcon(Context context, int iconResId) {
        Drawable drawable = ContextCompat.getDrawable(context, iconResId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new VerticalCenterImageSpan(drawable);
    }
}
