/*
 * A relative layout that inflates a fixed child layout into itself and exposes setters for a
 * description, a count with its text colour, and a count type label.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class ItemStudyReportShareView extends RelativeLayout {
    private TextView descView;
    private TextView countView;
    private TextView countTypeView;
    private Context context;

    public ItemStudyReportShareView(Context context) {
        // Delegates to the two-argument constructor; the setters depend on that, because their
        // text views are only assigned in initViews.
        this(context, null);
    }

    public void setShareCountWithColor(String string, int color) {
        countView.setText(string);
        countView.setTextColor(color);
    }

    public void setShareDescViewText(String string) {
        descView.setText(string);
    }

    public void setShareCountTypeView(String string) {
        countTypeView.setText(string);
    }

    private void initViews() {
        // Attaching to this view (third argument true) makes inflate return this layout, so the
        // lookups below search the inflated children.
        View mainView = LayoutInflater.from(context).inflate(R.layout.item_study_report_share_layout, this, true);
        descView = mainView.findViewById(R.id.item_study_report_share_desc_view);
        countView = mainView.findViewById(R.id.item_study_report_share_count_view);
        countTypeView = mainView.findViewById(R.id.item_study_report_share_count_type_view);
    }

    public ItemStudyReportShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be stored before initViews, which reads it to get the inflater.
        this.context = context;
        initViews();
    }
}
