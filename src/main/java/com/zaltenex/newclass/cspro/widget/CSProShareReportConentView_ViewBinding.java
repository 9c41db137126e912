/*
 * Binds thirteen child views of CSProShareReportConentView into its fields by id and type, and
 * unbind nulls them again. None of these views gets a click listener, so unbind only clears
 * fields. A second unbind throws IllegalStateException because target is already null.
 */
package com.zaltenex.newclass.cspro.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CSProShareReportConentView_ViewBinding implements Unbinder {
    private CSProShareReportConentView target;

    @UiThread
    public CSProShareReportConentView_ViewBinding(CSProShareReportConentView target) {
        // The view is its own search root, since its layout is inflated directly into it.
        this(target, target);
    }

    @UiThread
    public CSProShareReportConentView_ViewBinding(CSProShareReportConentView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so the
        // inflated layout must contain all thirteen views.
        target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", CSProStudyReportTodayDataItemView.class);
        target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", CSProStudyReportTodayDataItemView.class);
        target.mItem3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'mItem3'", CSProStudyReportTodayDataItemView.class);
        target.mItem4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'mItem4'", CSProStudyReportTodayDataItemView.class);
        target.mPieChartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'mPieChartView'", PieChartView.class);
        target.mTvKnowledgeCount = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_count, "field 'mTvKnowledgeCount'", TextView.class);
        target.mTvTodayKnowledgeLabel = Utils.findRequiredViewAsType(source, R.id.tv_today_knowledge_label, "field 'mTvTodayKnowledgeLabel'", TextView.class);
        target.mItem5 = Utils.findRequiredViewAsType(source, R.id.item5, "field 'mItem5'", CSProStudyReportTodayDataItemView.class);
        target.mRl5 = Utils.findRequiredViewAsType(source, R.id.rl5, "field 'mRl5'", RelativeLayout.class);
        target.mItem6 = Utils.findRequiredViewAsType(source, R.id.item6, "field 'mItem6'", CSProStudyReportTodayDataItemView.class);
        target.mRl6 = Utils.findRequiredViewAsType(source, R.id.rl6, "field 'mRl6'", RelativeLayout.class);
        target.mConstraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraint_layout1, "field 'mConstraintLayout1'", ConstraintLayout.class);
        target.mConstraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraint_layout2, "field 'mConstraintLayout2'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CSProShareReportConentView target = this.target;
        // Guards against unbinding twice; target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view's references to its child views.
        target.mItem1 = null;
        target.mItem2 = null;
        target.mItem3 = null;
        target.mItem4 = null;
        target.mPieChartView = null;
        target.mTvKnowledgeCount = null;
        target.mTvTodayKnowledgeLabel = null;
        target.mItem5 = null;
        target.mRl5 = null;
        target.mItem6 = null;
        target.mRl6 = null;
        target.mConstraintLayout1 = null;
        target.mConstraintLayout2 = null;
    }
}
