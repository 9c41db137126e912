/*
 * Lays out two centered text lines in code, an 18sp value over a 12sp notice, which callers fill
 * through the setters and show or hide as one cell of a row.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One figure of a study report: the value with its unit, and a notice line under it.
 */
public class StudyReportItemBeanTypeView extends LinearLayout {
    private final TextView valueView;
    private final TextView noticeView;

    public StudyReportItemBeanTypeView(Context context) {
        this(context, null);
    }

    public StudyReportItemBeanTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueView = new TextView(context);
        valueView.setTextSize(18);
        valueView.setGravity(Gravity.CENTER);
        noticeView = new TextView(context);
        noticeView.setTextSize(12);
        noticeView.setGravity(Gravity.CENTER);
        addView(valueView);
        addView(noticeView);
    }

    /**
     * The first figure of a row is shown in bold.
     */
    public void applyFirstItemStyle() {
        // No method here sets the typeface back, so a view once styled stays bold.
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setReportItemValueView(int colorResId, String value, String unit) {
        // The color is a resource id resolved through the context; the unit is appended with no
        // space and skipped when null, so value 45 with unit min reads 45min.
        valueView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
        valueView.setText(value + (unit == null ? "" : unit));
    }

    public void setReportItemNoticeView(String notice) {
        noticeView.setText(notice);
    }

    public void showItemView() {
        setVisibility(VISIBLE);
    }

    public void hideItemView() {
        // INVISIBLE keeps the cell's space, so the other cells of a row stay in place;
        // showItemView undoes it.
        setVisibility(INVISIBLE);
    }
}
